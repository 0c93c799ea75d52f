package com.valmeza.android.storemanager.roster.tabFragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.AvailabilityApi;
import com.valmeza.android.storemanager.api.StoreManagerApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.DateUtils;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.customviews.DropDownPopup;
import com.valmeza.android.storemanager.data.AvailabilityChangedEvent;
import com.valmeza.android.storemanager.requestcalendar.RSMAvailRequestTabActivity;
import com.valmeza.android.storemanager.requestcalendar.RSMAvailSelectHoursRequestTabActivity;
import com.valmeza.android.storemanager.requestcalendar.model.RSMAvailDayModel;
import com.valmeza.android.storemanager.requestcalendar.model.RSMAvailDetailsDisplayData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMAvailWeekModel;
import com.valmeza.android.storemanager.requestcalendar.model.RSMAvailabilityData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMAvailabilityHelperModel;
import com.valmeza.android.storemanager.requestcalendar.model.RSMCodeValueData;
import com.valmeza.android.storemanager.requestcalendar.model.postdata.RSMAvailabilityPostData;
import com.valmeza.android.storemanager.requests.model.RSMWeeklyRequestData;
import com.valmeza.android.storemanager.roster.RSMRosterAssociateActivity;
import com.valmeza.android.storemanager.roster.adapters.AvailabilityAdapter;
import com.valmeza.android.storemanager.roster.model.RSMAvailabilityListDataModel;
import com.valmeza.android.storemanager.roster.model.RSMRosterAssociateActivityInterface;
import com.valmeza.android.storemanager.roster.model.RSMRosterTabFragment;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements RSMRosterTabFragment so the roster activity can hand it another associate through
 * setAssociate, forward its side add and edit buttons through sideBtnClick, and let it set those
 * side buttons in onTabSelected. Loading indicators, the title and message dialogs come from
 * helpers inherited from PrintOptions, such as requestActivityRefresh, hideLoading and
 * clearActivityTitle.
 */
public class RSMRosterAvailabilityTabFragment extends PrintOptions implements RSMRosterTabFragment {
    private static final String logTag = "$" + RSMRosterAvailabilityTabFragment.class.getSimpleName() + "$";
    /**
     * Side list of requests. setupSideList gives it a new AvailabilityAdapter over
     * availabilityItems after every successful load, so the list always reflects the latest
     * response rather than an edited copy.
     */
    @Bind(R.id.side_nav_recycle_view)
    RecyclerView sideNavRecycleView;
    /**
     * Detail pane. onCreateView hides it and only bindSelectedDetails shows it, so it stays hidden
     * until a request has been selected from a non-empty response.
     */
    @Bind(R.id.scrollLayout)
    ScrollView scrollLayout;
    View contentView;
    /**
     * The seven checkboxes are screen columns, not day numbers: cbDay1 shows the day at dayOrder
     * index 0, cbDay2 the day at index 1 and so on. A click flips that day's non-working flag for
     * the selected rotation in onViewClicked, and bindDayViews sets each box from the first helper
     * model of its day.
     */
    @Bind(R.id.cbDay1)
    CheckBox cbDay1;
    @Bind(R.id.cbDay2)
    CheckBox cbDay2;
    @Bind(R.id.cbDay3)
    CheckBox cbDay3;
    @Bind(R.id.cbDay4)
    CheckBox cbDay4;
    @Bind(R.id.cbDay5)
    CheckBox cbDay5;
    @Bind(R.id.cbDay6)
    CheckBox cbDay6;
    @Bind(R.id.cbDay7)
    CheckBox cbDay7;

    /**
     * Visibility of these five buttons is set only by updateButtonState and updateActionButtons,
     * from the status of the selected request, userModified and the permission flags; the click
     * handlers themselves never show or hide them.
     */
    @Bind(R.id.btn_delete)
    Button btnDelete;
    @Bind(R.id.btn_save)
    Button btnSave;
    @Bind(R.id.btn_reset)
    Button btnReset;
    @Bind(R.id.btn_approve)
    Button btnApprove;
    @Bind(R.id.btn_decline)
    Button btnDecline;
    @Bind(R.id.rl_req_btn)
    LinearLayout rlReqBtn;
    /**
     * Detail fields of the selected request. captureDetailsFromView reads the type, week and
     * reason texts back to build the saved details, so the text that bindSelectedDetails writes
     * here is also the input of a save.
     */
    @Bind(R.id.availability_type_tv)
    TextView availabilityTypeTv;
    @Bind(R.id.availability_eff_week_tv)
    TextView availabilityEffWeekTv;
    @Bind(R.id.availability_end_week_tv)
    TextView availabilityEndWeekTv;
    @Bind(R.id.availability_reason_et)
    EditText availabilityReasonEt;
    @Bind(R.id.availability_status_ed)
    EditText availabilityStatusEd;
    @Bind(R.id.availability_details_ll)
    LinearLayout availabilityDetailsLl;
    @Bind(R.id.llMasterMain)
    LinearLayout llMasterMain;
    @Bind(R.id.tvNoData)
    TextView tvNoData;

    /**
     * Legend labels for the three availability categories, shown or made invisible by
     * updateLegendVisibility from the stored display flags.
     */
    @Bind(R.id.tvBase)
    TextView tvBase;
    @Bind(R.id.tvOnCall)
    TextView tvOnCall;
    @Bind(R.id.tvPreferred)
    TextView tvPreferred;


    /**
     * The two all-week toggles are exclusive: checking one unchecks the other in their click
     * listeners, and the reset button clears both.
     */
    @Bind(R.id.all_days_available_toggle)
    ToggleButton mAllWeekAvailableSwitch;



    @Bind(R.id.all_days_unavailable_toggle)
    ToggleButton mAllWeekUnavailableSwitch;

    /**
     * Rotation row with the count text and the rotation tabs; bindSelectedDetails shows it only
     * for permanent requests when rotations are enabled in the stored settings.
     */
    @Bind(R.id.llRotations)
    LinearLayout llRotations;
    @Bind(R.id.endWeekLabelTv)
    TextView endWeekLabelTv;


    @Bind(R.id.etRotations)
    EditText etRotations;

    @Bind(R.id.llRotationSelection)
    LinearLayout llRotationSelection;

    /**
     * One tab per rotation, built by setupRotationTabs. The tab at position p stands for rotation
     * p + 1, so selectedRotation lines up with the rotation values of the records only when those
     * values run from 1 upward without gaps.
     */
    @Bind(R.id.tlNumberOfRotations)
    TabLayout tlNumberOfRotations;



    /**
     * Request shown in the detail pane. Its first record supplies the status, request number,
     * person id and per-user permission flags that the button logic and every service call read.
     */
    private RSMAvailabilityListDataModel selectedItem;
    /**
     * Side-list items, one per response entry, sorted by AvailabilityItemComparator; the item with
     * selected set to true is the same object as selectedItem.
     */
    private ArrayList<RSMAvailabilityListDataModel> availabilityItems;
    private AvailabilityAdapter listAdapter;
    private View inflatedView;
    /**
     * Raw response of getWeekAvailability. buildListItems turns each entry into one side-list
     * item, and the first record of each entry's list supplies that item's dates, status, type and
     * reason.
     */
    private Map<String, ArrayList<RSMAvailabilityData>> availabilityByKey;
    private Context fragmentContext;
    private RSMSchActiveUsersData associate;
    private StoreManagerApi availabilityApi;
    /**
     * Sorted reason descriptions offered by the reason dropdown, rebuilt from reasonCodes on every
     * load.
     */
    private List<String> reasonDescriptions;
    /**
     * Reason code and description pairs, cached in TempDataStore under AVAILABILITY_REASON_LIST;
     * lookups go from description to code when a reason is picked or saved, and from code to
     * description when items are built.
     */
    List<RSMCodeValueData> reasonCodes;
    private List<String> statusDescriptions;
    /**
     * Person id of the signed-in user. It decides isSelf and keeps approve and decline hidden when
     * the selected request belongs to the signed-in user.
     */
    private int loggedInPersonId = 0;
    private RSMAvailWeekModel availWeekModel;
    private RSMAvailDetailsDisplayData availDetails;
    private String availDataString;
    /**
     * True when the associate is the signed-in user; the status dropdown stays closed in that
     * case.
     */
    private boolean isSelf;
    /**
     * Category codes BA, PR and OC sent with the week availability query, kept in step with the
     * three display flags by syncBasePrefOcCodes.
     */
    private ArrayList<String> basePrefOcCodes = new ArrayList<>();
    /**
     * Last slot JSON returned by the hours screen. A result that arrives without AVAIL_DATA_STRING
     * leaves the earlier array in place.
     */
    private JSONArray availJsonArray;

    /**
     * Each day column has a base, a preferred and an on-call row, each with a first-slot and a
     * second-slot text view; bindDayRow passes the set for column index 0 to 6 into bindDayViews.
     */
    @Bind(R.id.llDay1)
    LinearLayout llDay1;
    @Bind(R.id.llDay1Base)
    LinearLayout llDay1Base;
    @Bind(R.id.tvDay1Base1)
    TextView tvDay1Base1;
    @Bind(R.id.tvDay1Base2)
    TextView tvDay1Base2;
    @Bind(R.id.llDay1Preferred)
    LinearLayout llDay1Preferred;
    @Bind(R.id.tvDay1Preferred1)
    TextView tvDay1Preferred1;
    @Bind(R.id.tvDay1Preferred2)
    TextView tvDay1Preferred2;

    @Bind(R.id.llDay1OnCall)
    LinearLayout llDay1OnCall;
    @Bind(R.id.tvDay1OnCall1)
    TextView tvDay1OnCall1;
    @Bind(R.id.tvDay1OnCall2)
    TextView tvDay1OnCall2;

    @Bind(R.id.tvDay1)
    TextView tvDay1;

    @Bind(R.id.llDay2)
    LinearLayout llDay2;
    @Bind(R.id.llDay2Base)
    LinearLayout llDay2Base;
    @Bind(R.id.tvDay2Base1)
    TextView tvDay2Base1;
    @Bind(R.id.tvDay2Base2)
    TextView tvDay2Base2;
    @Bind(R.id.llDay2Preferred)
    LinearLayout llDay2Preferred;
    @Bind(R.id.tvDay2Preferred1)
    TextView tvDay2Preferred1;
    @Bind(R.id.tvDay2Preferred2)
    TextView tvDay2Preferred2;
    @Bind(R.id.llDay2OnCall)
    LinearLayout llDay2OnCall;
    @Bind(R.id.tvDay2OnCall1)
    TextView tvDay2OnCall1;
    @Bind(R.id.tvDay2OnCall2)
    TextView tvDay2OnCall2;
    @Bind(R.id.tvDay2)
    TextView tvDay2;

    @Bind(R.id.llDay3)
    LinearLayout llDay3;
    @Bind(R.id.llDay3Base)
    LinearLayout llDay3Base;
    @Bind(R.id.tvDay3Base1)
    TextView tvDay3Base1;
    @Bind(R.id.tvDay3Base2)
    TextView tvDay3Base2;
    @Bind(R.id.llDay3Preferred)
    LinearLayout llDay3Preferred;
    @Bind(R.id.tvDay3Preferred1)
    TextView tvDay3Preferred1;
    @Bind(R.id.tvDay3Preferred2)
    TextView tvDay3Preferred2;
    @Bind(R.id.llDay3OnCall)
    LinearLayout llDay3OnCall;
    @Bind(R.id.tvDay3OnCall1)
    TextView tvDay3OnCall1;
    @Bind(R.id.tvDay3OnCall2)
    TextView tvDay3OnCall2;
    @Bind(R.id.tvDay3)
    TextView tvDay3;

    @Bind(R.id.llDay4)
    LinearLayout llDay4;
    @Bind(R.id.llDay4Base)
    LinearLayout llDay4Base;
    @Bind(R.id.tvDay4Base1)
    TextView tvDay4Base1;
    @Bind(R.id.tvDay4Base2)
    TextView tvDay4Base2;
    @Bind(R.id.llDay4Preferred)
    LinearLayout llDay4Preferred;
    @Bind(R.id.tvDay4Preferred1)
    TextView tvDay4Preferred1;
    @Bind(R.id.tvDay4Preferred2)
    TextView tvDay4Preferred2;
    @Bind(R.id.llDay4OnCall)
    LinearLayout llDay4OnCall;
    @Bind(R.id.tvDay4OnCall1)
    TextView tvDay4OnCall1;
    @Bind(R.id.tvDay4OnCall2)
    TextView tvDay4OnCall2;
    @Bind(R.id.tvDay4)
    TextView tvDay4;

    @Bind(R.id.llDay5)
    LinearLayout llDay5;
    @Bind(R.id.llDay5Base)
    LinearLayout llDay5Base;
    @Bind(R.id.tvDay5Base1)
    TextView tvDay5Base1;
    @Bind(R.id.tvDay5Base2)
    TextView tvDay5Base2;
    @Bind(R.id.llDay5Preferred)
    LinearLayout llDay5Preferred;
    @Bind(R.id.tvDay5Preferred1)
    TextView tvDay5Preferred1;
    @Bind(R.id.tvDay5Preferred2)
    TextView tvDay5Preferred2;
    @Bind(R.id.llDay5OnCall)
    LinearLayout llDay5OnCall;
    @Bind(R.id.tvDay5OnCall1)
    TextView tvDay5OnCall1;
    @Bind(R.id.tvDay5OnCall2)
    TextView tvDay5OnCall2;
    @Bind(R.id.tvDay5)
    TextView tvDay5;

    @Bind(R.id.llDay6)
    LinearLayout llDay6;
    @Bind(R.id.llDay6Base)
    LinearLayout llDay6Base;
    @Bind(R.id.tvDay6Base1)
    TextView tvDay6Base1;
    @Bind(R.id.tvDay6Base2)
    TextView tvDay6Base2;
    @Bind(R.id.llDay6Preferred)
    LinearLayout llDay6Preferred;
    @Bind(R.id.tvDay6Preferred1)
    TextView tvDay6Preferred1;
    @Bind(R.id.tvDay6Preferred2)
    TextView tvDay6Preferred2;
    @Bind(R.id.llDay6OnCall)
    LinearLayout llDay6OnCall;
    @Bind(R.id.tvDay6OnCall1)
    TextView tvDay6OnCall1;
    @Bind(R.id.tvDay6OnCall2)
    TextView tvDay6OnCall2;
    @Bind(R.id.tvDay6)
    TextView tvDay6;

    @Bind(R.id.llDay7)
    LinearLayout llDay7;
    @Bind(R.id.llDay7Base)
    LinearLayout llDay7Base;
    @Bind(R.id.tvDay7Base1)
    TextView tvDay7Base1;
    @Bind(R.id.tvDay7Base2)
    TextView tvDay7Base2;
    @Bind(R.id.llDay7Preferred)
    LinearLayout llDay7Preferred;
    @Bind(R.id.tvDay7Preferred1)
    TextView tvDay7Preferred1;
    @Bind(R.id.tvDay7Preferred2)
    TextView tvDay7Preferred2;
    @Bind(R.id.llDay7OnCall)
    LinearLayout llDay7OnCall;
    @Bind(R.id.tvDay7OnCall1)
    TextView tvDay7OnCall1;
    @Bind(R.id.tvDay7OnCall2)
    TextView tvDay7OnCall2;
    @Bind(R.id.tvDay7)
    TextView tvDay7;

    /**
     * Roster context JSON parsed in onCreateView; loadReasonCodes reads the reason codes from its
     * codeValueMap.
     */
    JSONObject rosterContextData;



    /**
     * Rotation number to day number (1 to 7) to the helper models of that day. groupByRotation
     * fills each day list in record order and applyAvailabilityJson rebuilds it as base, preferred
     * and on-call. The payload and slot builders read positions 0, 1 and 2 as those three
     * categories whatever each model's basePrefOcInd says.
     */
    TreeMap<Integer, TreeMap<Integer,List<RSMAvailabilityHelperModel>>> rotationHelperModels = new TreeMap<>();
    /**
     * Chooses the default-availability branches in onActivityResult, onClearClicked and
     * bindDayViews; it starts false.
     */
    boolean allWeekMode = false;
    /**
     * Codes picked in the status and reason dropdowns. When not blank they take precedence over
     * the stored details' codes in buildAvailabilityPayload, and bindSelectedDetails clears them
     * on every selection so a pick never carries over to another request.
     */
    private String selectedStatusCode = null;
    private String selectedReasonCode = null;
    private String pendingValue = null;

    /**
     * Per-request flags copied from the selected request's first record by refreshPermissions, and
     * only while approvalAllowed is true. They gate the reason and status dropdowns and the
     * delete, approve and decline buttons.
     */
    private boolean editAllowedForUser;
    private boolean approveDeclineAllowed;

    /**
     * Set by any edit (toggles, checkboxes, dropdowns, opening the hours screen) and cleared only
     * by the reset button. While true, updateButtonState hides approve and decline and offers save
     * and reset.
     */
    private boolean userModified;
    /**
     * Rotation number to day number to non-working flag. fillHelperModel writes it, the day
     * checkboxes toggle it, and buildAvailabilityPayload copies it into the nonWorkDay01 to
     * nonWorkDay07 fields.
     */
    private TreeMap<Integer,TreeMap<Integer,Boolean>> nonWorkingDaysMap;
    /**
     * Column index to day number, rotated in onCreateView so column 0 is the configured first day
     * of the week.
     */
    private List<Integer> dayOrder;
    /**
     * Rotation of the tab in view, starting at 1; every per-rotation map lookup uses it as the
     * key.
     */
    private int selectedRotation = 1;


    /**
     * Authorization flags from loadAuthorizationFlags; each is true only when the stored map holds
     * exactly "Y" for its function.
     */
    private boolean canAdd;
    private boolean canEdit;
    private boolean canDelete;

    /**
     * Server answer from loadApprovalPermission for the current user and the associate. It is
     * false until that call returns true, and is set to false when the reply is false or handled
     * as an error.
     */
    private boolean approvalAllowed;
    /**
     * Status code to display label. buildListItems maps codes to labels, while the status dropdown
     * and captureDetailsFromView map labels back to codes by scanning the entries.
     */
    private Map<String, String> statusLabels;

    /**
     * Roster activity callback used to enable or disable its side add button.
     */
    private RSMRosterAssociateActivityInterface associateCallback;

    /**
     * Called on an existing instance but returns a new fragment. The personId argument is the key
     * onCreateView uses to find the associate in RSMRosterAssociateActivity.associatesById, and
     * the title becomes the tab label.
     */
    public RSMRosterAvailabilityTabFragment newInstance(RSMRosterAssociateActivityInterface rsmrosterAssociateActivityInterface, int ID, String title) {
        RSMRosterAvailabilityTabFragment fragmentFirst = new RSMRosterAvailabilityTabFragment();
        fragmentFirst.associateCallback=rsmrosterAssociateActivityInterface;
        Bundle args = new Bundle();
        args.putInt("personId",ID);
        args.putString("title", title);
        fragmentFirst.setArguments(args);
        fragmentFirst.setLabel(title);
        return fragmentFirst;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the loaded maps, selection and flags across configuration
        // changes, so a rotation does not reload or lose unsaved edits.
        setRetainInstance(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("REQUEST_DETAILS_DATA", availDetails);
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws when a subscriber registers twice, so the check lets onStart run on
        // every return to the screen. Unregistering happens in onDestroy, so events are still
        // delivered while the fragment is stopped.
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
     * Runs on the main thread for each AvailabilityChangedEvent. Success relays a non-blank
     * message as a MessageEvent and reloads the list; failure relays the event's message, or a
     * fixed resource string when it is blank, and does not reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePage(AvailabilityChangedEvent event) {
        try {
            requestActivityRefresh();
            if (event.isSuccess()) {
                if (!UrlSettings.isBlankString(event.getMessage())){
                    EventBus.getDefault().post(new MessageEvent(true, event.getMessage(), true));
                }

                loadAvailability();
            } else {
                if (!UrlSettings.isBlankString(event.getMessage())){
                    EventBus.getDefault().post(new MessageEvent(false, event.getMessage(), false));
                }else{
                    clearActivityTitle();
                    EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000148), false));
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
            clearActivityTitle();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 11 serves both screens this fragment starts: the hours screen from
        // onAvailabilityClick and the add-request screen from sideBtnClick. Only an OK result is
        // handled.
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            if (data.getExtras() != null) {
                Bundle bundle = data.getExtras();
                if (bundle.containsKey("AVAIL_DATA_STRING")) {
                    availDataString = bundle.getString("AVAIL_DATA_STRING");
                    try {
                        availJsonArray = new JSONArray(availDataString);
                    } catch (JSONException e) {
                        AppLogger.error(logTag, e);
                    }
                }
            }
            // In all-week mode a non-empty result is applied to the selected rotation; otherwise
            // the grid falls back to full-day defaults for all three categories.
            if(allWeekMode){
                if (!UrlSettings.isBlankString(availJsonArray.toString()) && availJsonArray.length() != 0) {
                    applyAvailabilityJson (availJsonArray.toString());
                    refreshRotationView();
                } else {
                    ArrayList<RSMAvailabilityData> availabilityDataArrayList = buildDefaultAvailability(true);
                    groupByRotation(availabilityDataArrayList);
                }
            }else {
                // Outside all-week mode a non-empty slot array replaces the selected rotation's
                // helper models and redraws the grid, while an empty or missing array throws away
                // local edits by reloading from the server.
                if (availJsonArray != null && availJsonArray.length() > 0) {
                    applyAvailabilityJson(availJsonArray.toString());
                    refreshRotationView();
                } else {
                    requestActivityRefresh();
                    loadAvailability();
                }
            }
            // userModified was set when the hours screen was opened, so this call shows save and
            // reset when the user has the right to edit.
            updateButtonState();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // ButterKnife binds against inflatedView, so every bound view must live in this
            // layout; the view returned to the framework is contentView, the zoom wrapper around
            // it.
            inflatedView = inflater.inflate(R.layout.new_roster_availability_tab_fragment, container, false);
            contentView = wrapInZoomLayout(inflatedView);
            ButterKnife.bind(this, inflatedView);
            reasonDescriptions = new ArrayList<>();
            statusDescriptions = new ArrayList<>();
            scrollLayout.setVisibility(View.GONE);

            nonWorkingDaysMap = new TreeMap<>();
            // Worked example: with START_DAY_OF_WEEK 3 the rotation by -2 turns [1,2,3,4,5,6,7]
            // into [3,4,5,6,7,1,2], so column 0 shows day 3 and column 6 shows day 2. A value of 1
            // leaves the order unchanged.
            dayOrder = new ArrayList<>(Arrays.asList(1,2,3,4,5,6,7));
            // Start the displayed week on the configured first day
            Collections.rotate(dayOrder, -(TempDataStore.getInstance().getInt("START_DAY_OF_WEEK")-1));





            Bundle bundle = getArguments();
            // The associate comes from the activity's static map keyed by the personId argument. A
            // missing entry leaves associate null, the person id comparison below then throws, and
            // the catch at the end only logs it, so the view is returned without loaded data.
            associate = RSMRosterAssociateActivity.associatesById.get(bundle.getInt("personId"));
            setLabel(bundle.getString("title"));
            if (savedInstanceState != null && savedInstanceState.containsKey("associate")) {
                associate = (RSMSchActiveUsersData) savedInstanceState.getSerializable("associate");
            }
            loggedInPersonId =  TempDataStore.getInstance().getInt("LOGGED_IN_USER_PERSON_ID");

            // isSelf closes the status dropdown for the user's own requests.
            if (loggedInPersonId == associate.getPersonId()) {
                isSelf = true;
            } else {
                isSelf = false;
            }
            // Captured once here; the loading and list adapter code use this context rather than
            // asking the fragment again.
            fragmentContext = getContext();
            updateLegendVisibility();




            requestActivityRefresh();

            // Shared service for loading, approving, declining, deleting and editing;
            // loadApprovalPermission builds its own AvailabilityApi service instead.
            availabilityApi = RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(fragmentContext), fragmentContext);

            sideNavRecycleView.setLayoutManager(new LinearLayoutManager(context));

            // Cached reason codes. Null or an empty list makes the delayed task below fetch them
            // through loadReasonCodes before loading availability.
            reasonCodes = (List<RSMCodeValueData>) TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<List<RSMCodeValueData>>() {
            }.getType(), "AVAILABILITY_REASON_LIST");

            // ROSTER_CONTEXT_DATA is stored as a JSON string; a missing or malformed value throws
            // here and the rest of the setup is skipped by the catch.
            rosterContextData = new JSONObject((String) TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<String>() {
            }.getType(), "ROSTER_CONTEXT_DATA"));
            // Authorization flags and category codes must be ready before the delayed load,
            // because the query sends basePrefOcCodes and the buttons read canAdd, canEdit and
            // canDelete.
            loadAuthorizationFlags();
            syncBasePrefOcCodes();
            if(statusLabels!=null){
                statusLabels.clear();
            }

            statusLabels = CommonUtils.getStatusLabels();
            // Posting with zero delay runs the load on a later turn of the main looper, after
            // onCreateView has returned the view, so the response handlers find the bound views in
            // place.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (reasonCodes != null && reasonCodes.size() > 0) {
                        loadAvailability();
                    } else {
                        loadReasonCodes();
                    }
                }
            }, 0);

            // Checking this toggle unchecks the other one and replaces every rotation with three
            // full-day records. Unchecking it goes back to the selected request's own records when
            // its first record has a non-zero request number.
            mAllWeekAvailableSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(((ToggleButton)view).isChecked()){
                       if(mAllWeekUnavailableSwitch.isChecked()){
                           mAllWeekUnavailableSwitch.setChecked(false);
                       }
                       applyDefaultAvailability(true);
                    }else{
                        if (selectedItem != null && !UrlSettings.isEmptyCollection(selectedItem.getListOfAvailability())
                                && selectedItem.getListOfAvailability().get(0).getRequestNo() != 0) {
                            groupByRotation(selectedItem.getListOfAvailability());
                        }else{
                            ArrayList<RSMAvailabilityData> availabilityDataArrayList = buildDefaultAvailability(false);
                        }
                    }
                    // Either way the grid no longer matches the saved request, so the edit state
                    // and buttons are updated.
                    userModified=true;
                    updateButtonState();
                }
            });

            // Mirrors the other listener with the flags reversed: checking applies all-zero slots,
            // which fillHelperModel marks unavailable on every day.
            mAllWeekUnavailableSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(((ToggleButton)view).isChecked()){
                        if(mAllWeekAvailableSwitch.isChecked()){
                            mAllWeekAvailableSwitch.setChecked(false);
                        }
                        applyDefaultAvailability(false);
                    }else{
                        if (selectedItem != null && !UrlSettings.isEmptyCollection(selectedItem.getListOfAvailability())
                                && selectedItem.getListOfAvailability().get(0).getRequestNo() != 0) {
                            groupByRotation(selectedItem.getListOfAvailability());
                        }else{
                            ArrayList<RSMAvailabilityData> availabilityDataArrayList = buildDefaultAvailability(true);
                        }
                    }
                    userModified=true;
                    updateButtonState();
                }
            });
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return contentView;
    }

    /**
     * INVISIBLE rather than GONE keeps the legend's spacing the same whichever categories are
     * turned off.
     */
    private void updateLegendVisibility() {
        if(TempDataStore.getInstance().getBoolean("DISPLAY_BASE_AVAILABILITY")){
            tvBase.setVisibility(View.VISIBLE);
        }else{
            tvBase.setVisibility(View.INVISIBLE);
        }

        if(TempDataStore.getInstance().getBoolean("DISPLAY_PREFERRED_AVAILABILITY")){
            tvPreferred.setVisibility(View.VISIBLE);
        }else{
            tvPreferred.setVisibility(View.INVISIBLE);
        }

        if(TempDataStore.getInstance().getBoolean("DISPLAY_ON_CALL_AVAILABILITY")){
            tvOnCall.setVisibility(View.VISIBLE);
        }else{
            tvOnCall.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reads the reason codes from the roster context's codeValueMap under AVL_DEN_RSN_CD, caches
     * them, then starts the availability load. When the key is absent an empty list is cached.
     */
    private void loadReasonCodes() {
        try {
            reasonCodes = new ArrayList<>();
            if (rosterContextData.has("codeValueMap") &&
                    rosterContextData.getJSONObject("codeValueMap").has("AVL_DEN_RSN_CD")) {
                reasonCodes = StoreManagerJsonUtils.parseCodeValues(
                        rosterContextData.getJSONObject("codeValueMap").getJSONArray("AVL_DEN_RSN_CD"));
            }
            // An empty list is cached as well, and the next onCreateView then sees size 0 and
            // calls this method again instead of loading directly.
            TempDataStore.getInstance().putObject(new com.google.common.reflect.TypeToken<List<RSMCodeValueData>>() {
            }.getType(), "AVAILABILITY_REASON_LIST", reasonCodes);

            loadAvailability();
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    /**
     * Queries availability for the associate's person id and home unit with today's date as a
     * yyyyMMdd string in the device locale, limited to the categories in basePrefOcCodes.
     */
    public void loadAvailability() {
        requestActivityRefresh();
        String todaysDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        String personId = Integer.toString(associate.getPersonId());
        String unitId = associate.getHomeUnitId();
        availabilityApi.getWeekAvailability(personId, unitId, todaysDate, basePrefOcCodes)
                .enqueue(new Callback<Map<String, ArrayList<RSMAvailabilityData>>>() {
                    @Override
                    public void onResponse(Call<Map<String, ArrayList<RSMAvailabilityData>>> call,
                                           Response<Map<String, ArrayList<RSMAvailabilityData>>> response) {
                        try {
                            // A false return from RemoteApi.handleResponse is treated as a usable
                            // response; a true return shows the no-data view.
                            if (!RemoteApi.handleResponse(getContext(), response)) {
                                // An empty map hides the master layout and shows the no-data text
                                // instead of clearing the previous selection.
                                if (!UrlSettings.isEmptyMap(response.body())) {
                                    availabilityByKey = response.body();
                                    // Order matters: the reason and status lists must exist before
                                    // the items are built, the first item must be selected before
                                    // bindSelectedDetails dereferences selectedItem, and the
                                    // adapter is created last so it sees the selection mark.
                                    buildReasonList();
                                    buildStatusList();
                                    buildListItems();
                                    selectFirstItem();
                                    bindSelectedDetails();
                                    setupSideList();
                                    llMasterMain.setVisibility(View.VISIBLE);
                                    tvNoData.setVisibility(View.GONE);
                                }else{
                                    llMasterMain.setVisibility(View.GONE);
                                    tvNoData.setVisibility(View.VISIBLE);
                                }
                            }else{
                                llMasterMain.setVisibility(View.GONE);
                                tvNoData.setVisibility(View.VISIBLE);
                            }

                            // The loader is hidden on every branch that does not throw; an
                            // exception instead clears the title and logs.
                            hideLoading("");
                        } catch (Exception ex) {
                            clearActivityTitle();
                            AppLogger.error(logTag, ex);
                        }
                    }

                    // A network failure keeps whatever list and grid were already on screen.
                    @Override
                    public void onFailure(Call<Map<String, ArrayList<RSMAvailabilityData>>> call,
                                          Throwable t) {
                        AppLogger.warn(logTag, t.getMessage());
                        hideLoading("");
                    }
                });
    }

    /**
     * Rebuilds availabilityItems in place from availabilityByKey; the list object is reused so the
     * adapter built by setupSideList keeps pointing at it.
     */
    private void buildListItems() {
        try {
            if (availabilityItems == null) {
                availabilityItems = new ArrayList<>();
            } else {
                availabilityItems.clear();
            }


            for (Map.Entry<String, ArrayList<RSMAvailabilityData>> entry : availabilityByKey.entrySet()) {

                RSMAvailabilityListDataModel availabilityListDataModel = new RSMAvailabilityListDataModel();

                ArrayList<RSMAvailabilityData> avialabilityDataArrayList = entry.getValue();
                Date currentDate = new Date();

                // Effective and end keys are yyyyMMdd numbers parsed to local midnight. Every item
                // field is taken from the first record of the entry, so an entry with an empty
                // list throws here and the catch leaves the items built so far.
                Date effectiveWeek = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(Long.toString(avialabilityDataArrayList.get(0).getEffDateSkey()));
                Date endWeek = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(Long.toString(avialabilityDataArrayList.get(0).getEndDateSkey()));

                Calendar calendar = Calendar.getInstance();

                SimpleDateFormat simpleDateFormat;

                // Requested-on and approved-or-declined values are epoch milliseconds; zero means
                // not set, and only non-zero values get a formatted label.
                calendar.setTimeInMillis(avialabilityDataArrayList.get(0).getRequestedOn());
                if (!UrlSettings.isEmptyCollection(avialabilityDataArrayList)) {

                    if(avialabilityDataArrayList.get(0).getRequestedOn() != 0.0d){
                        simpleDateFormat = new SimpleDateFormat(DateFormats.monthDayYearAbbrev, Locale.getDefault());
                        Date requestedDate = calendar.getTime();
                        String formattedRequestedDate = simpleDateFormat.format(requestedDate);
                        availabilityListDataModel.setDisplayRequestedOnDate(formattedRequestedDate);
                    }

                    calendar.setTimeInMillis(avialabilityDataArrayList.get(0).getApprDecOn());

                    if(avialabilityDataArrayList.get(0).getApprDecOn() != 0.0d){
                        simpleDateFormat = new SimpleDateFormat(DateFormats.monthDayYearAbbrev, Locale.getDefault());
                        Date approvalDate = calendar.getTime();
                        String formattedApprovalDate = simpleDateFormat.format(approvalDate);
                        availabilityListDataModel.setDisplayApproveDeclineDate(formattedApprovalDate);
                    }

                    // Active now means the current time is after the effective midnight, the end
                    // midnight is after the current time, and the status is "A". A request whose
                    // end key is today's date is therefore not active today, because that key
                    // parses to midnight and midnight is not after the current time.
                    if (currentDate.after(effectiveWeek)) {

                        if(endWeek.after(currentDate)){
                            if(avialabilityDataArrayList.get(0).getReqStatusCd().equals("A")){
                                availabilityListDataModel.setActiveNow(true);
                            }else{
                                availabilityListDataModel.setActiveNow(false);
                            }
                        }else{
                            availabilityListDataModel.setActiveNow(false);
                        }
                    }else{
                        availabilityListDataModel.setActiveNow(false);
                    }

                    // Status "A" marks the item approved and "D" declined; any other code leaves
                    // both flags at their defaults.
                    if(avialabilityDataArrayList.get(0).getReqStatusCd().equals("A")){
                        availabilityListDataModel.setApproved(true);
                    }else if(avialabilityDataArrayList.get(0).getReqStatusCd().equals("D")){
                        availabilityListDataModel.setDeclined(true);
                    }
                }

                availabilityListDataModel.setSelected(false);
                simpleDateFormat = new SimpleDateFormat(DateFormats.monthDayYearAbbrev, Locale.getDefault());
                String formattedEffWeek = simpleDateFormat.format(effectiveWeek);
                availabilityListDataModel.setDisplayEffDate(formattedEffWeek);
                String formattedEndWeek = simpleDateFormat.format(endWeek);
                availabilityListDataModel.setDisplayEndDate(formattedEndWeek);


                if(!UrlSettings.isEmptyCollection(avialabilityDataArrayList)){
                    // The display status is the label for the first record's status code; a code
                    // missing from statusLabels gives a null label.
                    availabilityListDataModel.setDisplayStatus(statusLabels.get(avialabilityDataArrayList.get(0).getReqStatusCd()));
                }


                if (!UrlSettings.isEmptyCollection(avialabilityDataArrayList)) {
                    availabilityListDataModel.setDisplayAvailabilityType(CommonUtils.getLocalizedAvailabilityType(avialabilityDataArrayList.get(0).getPermTempInd(),getActivity()));
                }
                availabilityListDataModel.setListOfAvailability(avialabilityDataArrayList);
                // The reason is resolved after setListOfAvailability because findReasonDescription
                // reads the item's records.
                availabilityListDataModel.setDisplayReason(findReasonDescription(availabilityListDataModel));
                availabilityItems.add(availabilityListDataModel);
            }

            // Sorted by the formatted effective-date text in descending order; see
            // AvailabilityItemComparator.
            Collections.sort(availabilityItems,new AvailabilityItemComparator());


        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    /**
     * Returns the description of the first record's reason code, the raw code when reasonCodes has
     * no match, or an empty string when the record has no code or anything throws.
     */
    private String findReasonDescription(RSMAvailabilityListDataModel availabilityListDataModel) {
        String data = "";
        try{
            if (availabilityListDataModel != null && !UrlSettings.isEmptyCollection(availabilityListDataModel.getListOfAvailability())) {

                if (availabilityListDataModel.getListOfAvailability().get(0).getReasonCd() != null &&
                        !availabilityListDataModel.getListOfAvailability().get(0).getReasonCd().isEmpty()) {
                    data = availabilityListDataModel.getListOfAvailability().get(0).getReasonCd();
                    if (!UrlSettings.isEmptyCollection(reasonCodes)) {

                        for (int i = 0; i < reasonCodes.size(); i++) {
                            if (reasonCodes.get(i).getCodeValue().equals(data)) {
                                data = reasonCodes.get(i).getCodeDescription();
                                break;
                            }
                        }

                    }

                }
            }
        }catch(Exception ex){
            AppLogger.error(logTag,ex);
        }

        return data;
    }

    /**
     * The first item after sorting becomes the selection; the button state is refreshed before any
     * permission reply arrives, using the flags from the previous selection.
     */
    private void selectFirstItem() {
        if (availabilityItems != null && availabilityItems.size() > 0) {
            availabilityItems.get(0).setSelected(true);
            selectedItem = availabilityItems.get(0);
            updateButtonState();
        }
    }

    /**
     * Item clicks compare by reference, so clicking the item already shown does nothing; any other
     * item becomes selectedItem, the marks are redrawn and its details are bound.
     */
    private void setupSideList() {
        listAdapter = new AvailabilityAdapter(availabilityItems, fragmentContext, new AvailabilityAdapter.OnAvailabilityClickListener() {
            @Override
            public void onItemClick(RSMAvailabilityListDataModel picked) {
                if (selectedItem != picked) {
                    selectedItem = picked;
                    for (RSMAvailabilityListDataModel item : availabilityItems) {
                        if (item == picked) {
                            item.setSelected(true);
                        } else {
                            item.setSelected(false);
                        }
                    }
                    listAdapter.notifyDataSetChanged();
                    bindSelectedDetails();
                }
            }
        });
        sideNavRecycleView.setAdapter(listAdapter);
        clearActivityTitle();
    }

    /**
     * Fills the detail pane and grid from selectedItem, clears the dropdown picks, then asks the
     * server for the approval right, which ends by setting the buttons.
     */
    private void bindSelectedDetails() {
        try {
            scrollLayout.setVisibility(View.VISIBLE);
            availabilityTypeTv.setText(selectedItem.getDisplayAvailabilityType());
            availabilityEffWeekTv.setText(selectedItem.getDisplayEffDate());

            // The end-week row is shown only when end-week selection is enabled; toPostData
            // follows the same flag when it decides where a permanent request's end date comes
            // from.
            if(!TempDataStore.getInstance().getBoolean("ENABLE_WEEK_END_DATE_SELECTION")) {
                availabilityEndWeekTv.setVisibility(View.GONE);
                endWeekLabelTv.setVisibility(View.GONE);
            }else{
                availabilityEndWeekTv.setVisibility(View.VISIBLE);
                endWeekLabelTv.setVisibility(View.VISIBLE);
                availabilityEndWeekTv.setText(selectedItem.getDisplayEndDate());
            }
            availabilityStatusEd.setText(selectedItem.getDisplayStatus());

            // Type "P" marks a permanent request; only then, and only with
            // AVAILBILITY_WITH_ROTATIONS set, are the rotation controls shown.
            boolean isPermanantAvailibility = selectedItem.getListOfAvailability().get(0).getPermTempInd().equals("P");
            boolean isStoreConfigEnabled =TempDataStore.getInstance().getBoolean("AVAILBILITY_WITH_ROTATIONS");
            if(isPermanantAvailibility && isStoreConfigEnabled){
                llRotations.setVisibility(View.VISIBLE);
            }else{
                llRotations.setVisibility(View.GONE);
            }

            // The reason field is written only when the item's display reason equals a known
            // description.
            if (!UrlSettings.isEmptyCollection(reasonCodes)) {
                for (RSMCodeValueData code : reasonCodes) {
                    if (code.getCodeDescription().equals(selectedItem.getDisplayReason())) {
                        availabilityReasonEt.setText(code.getCodeDescription());
                        break;
                    }
                }
            }

            // Regrouping rebuilds rotationHelperModels and the tabs from the request's records,
            // discarding any unsaved grid edits.
            if (selectedItem != null && !UrlSettings.isEmptyCollection(selectedItem.getListOfAvailability())) {
                groupByRotation(selectedItem.getListOfAvailability());
            }
            pendingValue = null;
            selectedStatusCode = null;
            selectedReasonCode = null;
            // One permission request runs per selection; its reply sets approvalAllowed and then
            // the buttons.
            loadApprovalPermission(associate);
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    /**
     * Copies the per-request edit and approve-or-decline flags from the first record, but only
     * while approvalAllowed is true, so the flags keep their earlier values otherwise. If reading
     * them throws, both flags are set to true.
     */
    private void refreshPermissions() {
        try {
            if (approvalAllowed && selectedItem != null && !UrlSettings.isEmptyCollection(selectedItem.getListOfAvailability())) {
                approveDeclineAllowed = selectedItem.getListOfAvailability().get(0).isApproveDeclineAllowedToCurrentUser();
                editAllowedForUser = selectedItem.getListOfAvailability().get(0).isEditAllowedToCurrentUser();
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
            editAllowedForUser = true;
            approveDeclineAllowed = true;
        }
    }

    /**
     * Second pass over the buttons after a permission reply; it runs after updateButtonState and
     * its settings win where the two differ.
     */
    private void updateActionButtons(){
        try{
            if(selectedItem != null && !UrlSettings.isEmptyCollection(selectedItem.getListOfAvailability())
                    && selectedItem.getListOfAvailability().get(0).getReqStatusCd().equals("A")
                    || selectedItem.getListOfAvailability().get(0).getReqStatusCd().equals("D")
                    || selectedItem.getListOfAvailability().get(0).getReqStatusCd().equals("C")){
                btnApprove.setVisibility(View.GONE);
                btnDecline.setVisibility(View.GONE);
                if (editAllowedForUser && approvalAllowed) {
                    btnDelete.setVisibility(View.VISIBLE);
                } else {
                    btnDelete.setVisibility(View.GONE);
                }

            }else{
                // For other statuses, delete needs both the record's edit right and the server's
                // approval right.
                if (editAllowedForUser && approvalAllowed) {
                    btnDelete.setVisibility(View.VISIBLE);
                } else {
                    btnDelete.setVisibility(View.GONE);
                }

                // Approve and decline also require that the request's person id differs from the
                // signed-in user's, so nobody approves their own request here.
                if (approveDeclineAllowed && approvalAllowed && loggedInPersonId != selectedItem.getListOfAvailability().get(0).getPersonId()) {
                    btnApprove.setVisibility(View.VISIBLE);
                    btnDecline.setVisibility(View.VISIBLE);
                } else {
                    btnApprove.setVisibility(View.GONE);
                    btnDecline.setVisibility(View.GONE);
                }
            }

            // Save and reset are always hidden here, so a permission reply that arrives after an
            // edit hides them even while userModified is true.
            btnSave.setVisibility(View.GONE);
            btnReset.setVisibility(View.GONE);

            // Missing edit or delete authorization hides the matching buttons whatever the request
            // status or server answer.
            if(!canEdit){
                btnApprove.setVisibility(View.GONE);
                btnDecline.setVisibility(View.GONE);
            }
            if(!canDelete){
                btnDelete.setVisibility(View.GONE);
            }
        }catch(Exception ex){
            AppLogger.error(logTag,ex);
        }
    }

    /**
     * Shows buttons for the selected request from userModified, approvalAllowed, the request
     * status and the first record's permission flags. Apart from the hides written out below it
     * only turns buttons on, so a button left visible by an earlier call stays visible.
     */
    private void updateButtonState() {
        try {
            if (selectedItem != null && !CommonUtils.isCollectionEmpty(selectedItem.getListOfAvailability())) {
                // While edits are pending, approve and decline are hidden; delete appears for
                // requests not in status "A" when deletion is authorized, and save and reset when
                // the record allows editing.
                if (userModified) {
                    btnApprove.setVisibility(View.GONE);
                    btnDecline.setVisibility(View.GONE);
                    if (approvalAllowed) {
                        if (canDelete && !selectedItem.getListOfAvailability().get(0).getReqStatusCd().equals("A")) {
                            btnDelete.setVisibility(View.VISIBLE);
                        }
                    }
                    if (approvalAllowed && selectedItem.getListOfAvailability().get(0).isEditAllowedToCurrentUser()) {
                        btnSave.setVisibility(View.VISIBLE);
                        btnReset.setVisibility(View.VISIBLE);
                    }

                } else {
                    btnReset.setVisibility(View.GONE);
                    btnSave.setVisibility(View.GONE);
                    // Approved requests can only be declined or deleted here, and only by a user
                    // the record allows to approve or decline.
                    if ("A".equals(selectedItem.getListOfAvailability().get(0).getReqStatusCd())) {

                        btnApprove.setVisibility(View.GONE);

                        if (approvalAllowed) {
                            if (selectedItem.getListOfAvailability().get(0).isApproveDeclineAllowedToCurrentUser()) {
                                btnDecline.setVisibility(View.VISIBLE);
                                btnDelete.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // Declined requests can be approved or deleted by an allowed user other than
                    // the requester; decline itself is always hidden.
                    if ("D".equals(selectedItem.getListOfAvailability().get(0).getReqStatusCd())) {
                        if (approvalAllowed) {
                            if (selectedItem.getListOfAvailability().get(0).isApproveDeclineAllowedToCurrentUser() &&
                                    loggedInPersonId != selectedItem.getListOfAvailability().get(0).getPersonId()) {
                                btnApprove.setVisibility(View.VISIBLE);
                                btnDelete.setVisibility(View.VISIBLE);

                            }
                        }
                        btnDecline.setVisibility(View.GONE);
                    }
                    // Requests with status "P" or "R" can be approved, declined or deleted by an
                    // allowed user other than the requester.
                    if ("P".equals(selectedItem.getListOfAvailability().get(0).getReqStatusCd()) ||
                            "R".equals(selectedItem.getListOfAvailability().get(0).getReqStatusCd())) {
                        if (approvalAllowed) {
                            if (selectedItem.getListOfAvailability().get(0).isApproveDeclineAllowedToCurrentUser() &&
                                    loggedInPersonId != selectedItem.getListOfAvailability().get(0).getPersonId()) {
                                btnApprove.setVisibility(View.VISIBLE);
                                btnDecline.setVisibility(View.VISIBLE);
                                btnDelete.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // Status "C" hides approve and decline and allows only delete.
                    if ("C".equals(selectedItem.getListOfAvailability().get(0).getReqStatusCd())) {

                        btnApprove.setVisibility(View.GONE);
                        btnDecline.setVisibility(View.GONE);
                        if (approvalAllowed) {
                            if (selectedItem.getListOfAvailability().get(0).isApproveDeclineAllowedToCurrentUser()) {
                                btnDelete.setVisibility(View.VISIBLE);

                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    /**
     * Asks whether the current user may handle the associate's availability, using the start of
     * the current week as a yyyyMMdd string for both date parameters and the user id read from
     * LOGIN_CONTEXT_DATA under userBasicDetails.
     */
    private void loadApprovalPermission(RSMSchActiveUsersData associate) {
        try {
            String todaysDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(DateUtils.startOfWeek(new Date()));
            String employeeId = associate.getEmployeeId();


            String loginContextData = (String) TempDataStore.getInstance().getObject(new TypeToken<String>() {
            }.getType(), "LOGIN_CONTEXT_DATA");
            JSONObject jsonObject = new JSONObject(loginContextData);
            JSONObject userDetails = jsonObject.getJSONObject("userBasicDetails");
            String currentUserID = userDetails.getString("userId");


            RemoteApi.createService(AvailabilityApi.class, UrlSettings.getServerUrl(getActivity()), getActivity())
                    .checkAvailabilityEligibility(employeeId, currentUserID, todaysDate, todaysDate).enqueue(new Callback<Boolean>() {
                @Override
                public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                    try {
                        if (!RemoteApi.handleResponse(getContext(), response)) {
                            Boolean permission = response.body();
                            // A null body throws on unboxing; the outer catch then clears the
                            // title and logs, and the button refresh below is skipped.
                            if (permission) {
                                approvalAllowed = true;
                            } else {
                                approvalAllowed = false;
                                try {
                                    showMessageDialog(getActivity().getString(R.string.R_1000000000114), getString(R.string.R_1000000001164));
                                } catch (Exception e) {
                                    AppLogger.error(logTag, e);
                                }
                            }
                        } else {
                            approvalAllowed = false;
                            try {
                                showMessageDialog(getActivity().getString(R.string.R_1000000000114), getString(R.string.R_1000000001164));
                            } catch (Exception e) {
                                AppLogger.error(logTag, e);
                            }
                        }
                        ((RSMRosterAssociateActivity) getActivity()).enableSideAddBtn(approvalAllowed);
                        // The refresh must come before both button passes, because they read
                        // editAllowedForUser and approveDeclineAllowed.
                        refreshPermissions();
                        updateButtonState();
                        updateActionButtons();
                    } catch (Exception ex) {
                        clearActivityTitle();
                        AppLogger.error(logTag, ex);
                    }
                }

                @Override
                public void onFailure(Call<Boolean> call, Throwable t) {
                    // On failure approvalAllowed keeps its earlier value and the buttons are not
                    // refreshed.
                    AppLogger.warn(logTag, t.getMessage());
                    hideLoading("");
                }
            });
        }catch(Exception ex){
            AppLogger.error(logTag,ex);
        }
    }

    /**
     * Builds the status dropdown entries from all labels in statusLabels, sorted alphabetically;
     * duplicate labels stay duplicated.
     */
    private void buildStatusList() {
        statusDescriptions = new ArrayList<>();
        if(statusLabels!=null && statusLabels.size()>0){
            Iterator it = statusLabels.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry) it.next();
                statusDescriptions.add((String) pair.getValue());
            }
        }
        Collections.sort(statusDescriptions);
    }

    /**
     * Builds the reason dropdown entries from reasonCodes, sorted alphabetically; an empty or null
     * list gives an empty dropdown.
     */
    private void buildReasonList() {
        reasonDescriptions = new ArrayList<>();
        if (!UrlSettings.isEmptyCollection(reasonCodes)) {
            for (int i = 0; i < reasonCodes.size(); i++) {
                reasonDescriptions.add(reasonCodes.get(i).getCodeDescription());
            }
        }
        Collections.sort(reasonDescriptions);
    }

    /**
     * The dropdown opens only when the selected record allows editing. A pick stores its code in
     * selectedReasonCode; if two codes share the picked description, the last one in reasonCodes
     * wins.
     */
    @OnClick(R.id.availability_reason_et)
    void onReasonClicked() {
        if (editAllowedForUser) {
            new DropDownPopup(getActivity(), availabilityReasonEt, reasonDescriptions, new DropDownPopup.OnItemSelectedListener() {
                @Override
                public void onItemSelected(String picked) {
                    userModified = true;
                    updateButtonState();
                    selectedItem.setDisplayReason(picked);
                    availabilityReasonEt.setText(picked);
                    for (RSMCodeValueData codeValueData : reasonCodes) {
                        if (codeValueData.getCodeDescription().equals(picked)) {
                            selectedReasonCode = codeValueData.getCodeValue();
                        }
                    }
                }
            });
        }
    }
    /**
     * Any of the listed day cells opens the hours screen for the selected rotation, passing
     * buildSlotsJson output and that rotation's non-working map. rotationHelperModels must already
     * hold the rotation, and the result returns through onActivityResult with request code 11.
     */
    @OnClick({2131364379, 2131364383, 2131364387, 2131364391, 2131364395, 2131364399, 2131364403,
            2131364381, 2131364385, 2131364389, 2131364393, 2131364397, 2131364401, 2131364405,
            2131364380, 2131364384, 2131364388, 2131364392, 2131364396, 2131364400, 2131364404})
    void onAvailabilityClick() {

        Intent i = new Intent(getActivity(), RSMAvailSelectHoursRequestTabActivity.class);

        Bundle bundle = new Bundle();
        availDataString = "";
        availDataString = buildSlotsJson().toString();
        bundle.putString("AVAIL_DATA_STRING", availDataString);
        userModified = true;
        bundle.putSerializable("nonWorkingDaysMap",nonWorkingDaysMap.get(selectedRotation));
        i.putExtras(bundle);
        startActivityForResult(i, 11);
    }

    /**
     * Reset rebinds the selected request, which regroups its records and drops grid edits, then
     * clears both toggles and the edit flag so updateButtonState falls back to the status-based
     * buttons.
     */
    @OnClick(R.id.btn_reset)
    void onClearClicked() {
        if(allWeekMode){
            ArrayList<RSMAvailabilityData> availabilityDataArrayList = buildDefaultAvailability(true);
            groupByRotation(availabilityDataArrayList);
        }else {
            bindSelectedDetails();
        }
        mAllWeekUnavailableSwitch.setChecked(false);
        mAllWeekAvailableSwitch.setChecked(false);
        userModified = false;
        updateButtonState();
    }

    /**
     * The status dropdown is for approvers only and never for the user's own request. A pick
     * stores the matching code in selectedStatusCode, the last entry with that label winning.
     */
    @OnClick(R.id.availability_status_ed)
    void onStatusClicked() {
        if (approveDeclineAllowed && !isSelf) {
            new DropDownPopup(getActivity(), availabilityStatusEd, statusDescriptions, new DropDownPopup.OnItemSelectedListener() {
                @Override
                public void onItemSelected(String picked) {
                    availabilityStatusEd.setText(picked);
                    for (Map.Entry<String, String> entry : statusLabels.entrySet()) {
                        if (entry.getValue().equals(picked)) {
                            selectedStatusCode = entry.getKey();
                        }
                    }
                    userModified = true;
                    updateButtonState();
                }
            });
        }
    }

    /**
     * Approves by the request number of the selected request's first record, or an empty string
     * when it has no records. The list reloads only when the reply carries a non-blank message.
     */
    @OnClick(R.id.btn_approve)
    void onApproveClicked() {

        String requestNoValue = "";
        if (selectedItem != null && !CommonUtils.isCollectionEmpty(selectedItem.getListOfAvailability())) {
            requestNoValue = String.valueOf(selectedItem.getListOfAvailability().get(0).getRequestNo());
        }
        requestActivityRefresh();
        try {
            availabilityApi.approveAvailability(requestNoValue).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        if (!RemoteApi.handleResponse(context, response, new boolean[]{false})) {

                            // The message shown to the user comes from the reply body; a blank
                            // message means no MessageEvent and no reload.
                            String message = RemoteApi.extractMessage(context, response.body().toString());
                            if(!UrlSettings.isBlankString(message)){
                                EventBus.getDefault().post(new MessageEvent(true, message, true));
                                loadAvailability();
                            }

                        }
                        clearActivityTitle();
                    } catch (Exception ex) {
                        clearActivityTitle();
                        AppLogger.error(logTag, ex);
                    }
                }

                // A network failure closes the host activity and posts a fixed failure message.
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    hideLoading("");
                    AppLogger.warn(logTag, t.getMessage());
                    getActivity().finish();
                    EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000148), false));
                }
            });
        } catch (Exception ex) {
            clearActivityTitle();
            AppLogger.error(logTag, ex);
        }

    }

    /**
     * Same flow as approve but against declineAvailability; a network failure also closes the host
     * activity.
     */
    @OnClick(R.id.btn_decline)
    void onDeclineClicked() {
        String requestNoValue = "";
        if (selectedItem != null && !UrlSettings.isEmptyCollection(selectedItem.getListOfAvailability())) {
            requestNoValue = String.valueOf(selectedItem.getListOfAvailability().get(0).getRequestNo());
        }
        notifyActivityAttached(getActivity());
        try {
            availabilityApi.declineAvailability(requestNoValue).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        if (!RemoteApi.handleResponse(context, response, new boolean[]{false})) {
                            String message = RemoteApi.extractMessage(context, response.body().toString());
                            if(!UrlSettings.isBlankString(message)){
                                EventBus.getDefault().post(new MessageEvent(true, message, true));
                                loadAvailability();
                            }
                        }
                        clearActivityTitle();
                    } catch (Exception ex) {
                        clearActivityTitle();
                        AppLogger.error(logTag, ex);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    hideLoading("");
                    AppLogger.warn(logTag, t.getMessage());
                    getActivity().finish();
                    EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000148), false));
                }
            });
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    /**
     * Asks for confirmation first; only the positive button sends the delete for the selected
     * request number. The negative button does nothing beyond the dialog closing itself.
     */
    @OnClick(R.id.btn_delete)
    void onDeleteClicked() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final AlertDialog dialog = builder.create();
        dialog.setTitle(getString(R.string.R_1000000000139));
        dialog.setMessage(getString(R.string.R_1000000000598));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.R_1000000000139), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    String requestNoValue = "";
                    if (selectedItem != null && !UrlSettings.isEmptyCollection(selectedItem.getListOfAvailability())) {
                        requestNoValue = String.valueOf(selectedItem.getListOfAvailability().get(0).getRequestNo());
                    }
                    notifyActivityAttached(getActivity());
                    try {
                        availabilityApi.deleteAvailabilityRequest(requestNoValue).enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                try {
                                    if (!RemoteApi.handleResponse(context, response, new boolean[]{false})) {
                                        String message = RemoteApi.extractMessage(context, response.body().toString());
                                        if(!UrlSettings.isBlankString(message)){
                                            EventBus.getDefault().post(new MessageEvent(true, message, true));
                                            loadAvailability();
                                        }
                                    }
                                    clearActivityTitle();
                                } catch (Exception ex) {
                                    clearActivityTitle();
                                    AppLogger.error(logTag, ex);
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                // Unlike approve and decline, a failed delete keeps the host
                                // activity open.
                                clearActivityTitle();
                                AppLogger.warn(logTag, t.getMessage());
                                EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000148), false));
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.R_1000000000107), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        dialog.show();

    }

    /**
     * Order of a save: a new week model, which buildAvailabilityPayload needs to copy per-day
     * times; details captured from the screen and stored; the stored details read back; the
     * payload built and converted; then one edit call for all rotations and categories.
     */
    @OnClick(R.id.btn_save)
    void onSaveClicked() {
        try {
            requestActivityRefresh();
            availWeekModel = new RSMAvailWeekModel();
            captureDetailsFromView();
            availDetails = (RSMAvailDetailsDisplayData) TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<RSMAvailDetailsDisplayData>() {
            }.getType(), "ROSTER_AVAIL_DATA");
            JSONArray payLoadArray = buildAvailabilityPayload();
            ArrayList<RSMAvailabilityPostData> availabilityPostDataList = toPostData(payLoadArray);
            String personId = String.valueOf(associate.getPersonId());
            String unitId = associate.getHomeUnitId();
            try {
                availabilityApi.editAvailabilityRequests(personId, unitId, availabilityPostDataList).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        try {
                            if (!RemoteApi.handleResponse(context, response, new boolean[]{false})) {
                                String message = RemoteApi.extractMessage(context, response.body().toString());
                                if(!UrlSettings.isBlankString(message)){
                                    EventBus.getDefault().post(new MessageEvent(true, message, true));
                                    loadAvailability();
                                }
                            }
                            clearActivityTitle();
                        } catch (Exception ex) {
                            clearActivityTitle();
                            AppLogger.error(logTag, ex);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        hideLoading("");
                        AppLogger.warn(logTag, t.getMessage());
                        EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000148), false));
                    }
                });
            } catch (Exception ex) {
                clearActivityTitle();

                AppLogger.error(logTag, ex);
            }

        } catch (Exception ex) {
            clearActivityTitle();
            AppLogger.error(logTag, ex);
        }
    }

    /**
     * Builds the request details from the detail fields and the associate, then stores them in
     * TempDataStore under ROSTER_AVAIL_DATA, where onSaveClicked and buildAvailabilityPayload read
     * them back.
     */
    public void captureDetailsFromView() {
        availDetails = new RSMAvailDetailsDisplayData();
        availDetails.setAssocName(associate.getDisplayName());

        // Type is "P" only when the type text equals that localized label; any other text,
        // including an empty field, counts as "T".
        if (availabilityTypeTv.getText().toString().equals(getResources().getString(R.string.R_1000000000409))) {
            availDetails.setType("P");
        } else {
            availDetails.setType("T");
        }

        availDetails.setWeekStartDate(availabilityEffWeekTv.getText().toString());
        availDetails.setWeekEndDate(availabilityEndWeekTv.getText().toString());
        if (associate != null) {
            availDetails.setPersonId(associate.getPersonId());
            availDetails.setUnitId(associate.getHomeUnitId());
        }

        // The reason code is found by matching the field's text with a description, first match
        // winning; a blank field stores an empty code, and text with no match leaves the code
        // unset.
        if (!UrlSettings.isBlankString(availabilityReasonEt.getText().toString())) {
            for (int i = 0; i < reasonCodes.size(); i++) {
                if (reasonCodes.get(i).getCodeDescription().equals(availabilityReasonEt.getText().toString())) {
                    availDetails.setReasonCode(reasonCodes.get(i).getCodeValue());
                    break;
                }
            }
        }else{
            availDetails.setReasonCode("");
        }

        // With AVAILABILITY_REQUEST set the status is always "A"; otherwise the label in the
        // status field is mapped back to its code, the last matching entry winning.
        if(TempDataStore.getInstance().getBoolean("AVAILABILITY_REQUEST")){
            availDetails.setStausCode("A");
        }else {
            if (!UrlSettings.isBlankString(availabilityStatusEd.getText().toString())) {
                Iterator it = statusLabels.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry pair = (Map.Entry) it.next();
                    if (pair.getValue().equals(availabilityStatusEd.getText().toString())) {
                        availDetails.setStausCode((String) pair.getKey());
                    }
                }
            }
        }
        TempDataStore.getInstance().putObject(new com.google.common.reflect.TypeToken<RSMAvailDetailsDisplayData>() {
        }.getType(), "ROSTER_AVAIL_DATA", availDetails);
    }

    /**
     * Builds the JSON records to save: for each rotation a base (BA), preferred (PR) and on-call
     * (OC) record, each kept only when its category's display flag is on. Returns null if anything
     * throws.
     */
    public JSONArray buildAvailabilityPayload(){

        try {

            // Falls back to the stored details when none were captured or they have no associate
            // name.
            if (availDetails == null) {
                availDetails = (RSMAvailDetailsDisplayData) TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<RSMAvailDetailsDisplayData>() {
                }.getType(), "ROSTER_AVAIL_DATA");
            } else if (UrlSettings.isBlankString(availDetails.getAssocName())) {
                availDetails = (RSMAvailDetailsDisplayData) TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<RSMAvailDetailsDisplayData>() {
                }.getType(), "ROSTER_AVAIL_DATA");
            }

            JSONArray rotationArray = new JSONArray();

            // One pass per rotation in ascending order. With rotations 1 and 2 and only base and
            // preferred displayed, the result holds four records: base 1, preferred 1, base 2,
            // preferred 2.
            for (int rotationNumber : rotationHelperModels.keySet()) {
                int rotation = rotationNumber;
                // Sized for the fields put below.
                Map<String,Object> basePayLoad = new HashMap<>(36);

                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                // The week start is parsed from the displayed label with monthDayYearAbbrev, the
                // format buildListItems used, and rewritten as yyyyMMdd.
                Date weekStartDate = new SimpleDateFormat(DateFormats.monthDayYearAbbrev, Locale.getDefault()).parse(availDetails.getWeekStartDate());
                String startWeek = dateFormat.format(weekStartDate);
                basePayLoad.put("effDateSkey", startWeek);
                // Permanent records end on the stored PERMANANT_AVAIL_LAST_DATE; temporary ones
                // end on the date DateUtils.endOfWeek returns for the week start, as yyyyMMdd.
                if (availDetails.getType().equals("P")) {
                    String lastDate = TempDataStore.getInstance().getString("PERMANANT_AVAIL_LAST_DATE");
                    basePayLoad.put("endDateSkey", lastDate);
                } else {
                    Date uiEndDate = new SimpleDateFormat(DateFormats.monthDayYearAbbrev, Locale.getDefault()).parse(availDetails.getWeekStartDate());
                    Date monday = DateUtils.endOfWeek(uiEndDate);
                    dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                    String endWeek = dateFormat.format(monday);
                    basePayLoad.put("endDateSkey", endWeek);
                }
                basePayLoad.put("permTempInd", availDetails.getType());
                basePayLoad.put("basePrefOcInd", "BA");
                // A reason picked in the dropdown takes precedence over the captured reason; the
                // same rule applies to the status below.
                if (UrlSettings.isBlankString(selectedReasonCode)) {
                    basePayLoad.put("reasonCd", availDetails.getReasonCode());
                } else {
                    basePayLoad.put("reasonCd", selectedReasonCode);
                }
                if(TempDataStore.getInstance().getBoolean("AVAILABILITY_REQUEST")){
                    basePayLoad.put("reqStatusCd","A");
                }else {
                    if (UrlSettings.isBlankString(selectedStatusCode)) {
                        basePayLoad.put("reqStatusCd", availDetails.getStausCode());
                    } else {
                        basePayLoad.put("reqStatusCd", selectedStatusCode);
                    }
                }
                // Rotation and counters go in as strings; toPostData reads them with getInt, which
                // org.json coerces from numeric strings.
                basePayLoad.put("rotationValue", "" + rotation);
                // Every one of the 28 start and duration fields is seeded with "0", so toPostData
                // always finds each key even for days not filled below.
                basePayLoad.put("prefWklyHrs", "0");
                basePayLoad.put("prefWklyShifts", "0");
                basePayLoad.put("start011", "0");
                basePayLoad.put("duration011", "0");
                basePayLoad.put("start012", "0");
                basePayLoad.put("duration012", "0");
                basePayLoad.put("start021", "0");
                basePayLoad.put("duration021", "0");
                basePayLoad.put("start022", "0");
                basePayLoad.put("duration022", "0");
                basePayLoad.put("start031", "0");
                basePayLoad.put("duration031", "0");
                basePayLoad.put("start032", "0");
                basePayLoad.put("duration032", "0");
                basePayLoad.put("start041", "0");
                basePayLoad.put("duration041", "0");
                basePayLoad.put("start042", "0");
                basePayLoad.put("duration042", "0");
                basePayLoad.put("start051", "0");
                basePayLoad.put("duration051", "0");
                basePayLoad.put("start052", "0");
                basePayLoad.put("duration052", "0");
                basePayLoad.put("start061", "0");
                basePayLoad.put("duration061", "0");
                basePayLoad.put("start062", "0");
                basePayLoad.put("duration062", "0");
                basePayLoad.put("start071", "0");
                basePayLoad.put("duration071", "0");
                basePayLoad.put("start072", "0");
                basePayLoad.put("duration072", "0");
                basePayLoad.put("override", "");
                basePayLoad.put("effDate", null);
                basePayLoad.put("endDate", null);
                // Copies each day's non-working flag from nonWorkingDaysMap as nonWorkDay01,
                // nonWorkDay02 and so on; toPostData reads all seven, so a rotation missing any
                // day makes its records fail conversion.
                for(int i=0;i<nonWorkingDaysMap.get(rotation).size();i++){
                    basePayLoad.put("nonWorkDay0"+(i+1),nonWorkingDaysMap.get(rotation).get(i+1));
                }


                // The preferred and on-call maps are copies taken after the seeding, so they share
                // the seeds but not the per-day values written below.
                Map<String,Object> prefPayLoad = new HashMap<>(basePayLoad);
                prefPayLoad.put("basePrefOcInd", "PR");

                Map<String,Object> ocPayLoad = new HashMap<>(basePayLoad);
                ocPayLoad.put("basePrefOcInd", "OC");


                // Per-day values are copied only when onSaveClicked has created the week model;
                // without it every time stays at the seeded zero.
                if (availWeekModel != null) {
                    // i is the day number minus one, and position j in the day's helper list picks
                    // the target: 0 base, 1 preferred, 2 on-call. Positions beyond 2 are ignored.
                    for (int i = 0; i < rotationHelperModels.get(rotation).size(); i++) {
                        List<RSMAvailabilityHelperModel> modelList = rotationHelperModels.get(rotation).get(i + 1);

                        // Non-working days are written with zero start and duration in both slots
                        // and the non-working flag set to true, whatever times the helper models
                        // hold.
                        if (nonWorkingDaysMap.get(rotation).get(i+1)) {
                            // The keys are composed from stored strings around the day number.
                            // toPostData reads only the fixed names start011 to duration072, so
                            // values stored under any other composed name are not posted.
                            String start1Key = TempDataStore.getInstance().getString("AVAIL_START_0") + (i + 1) + TempDataStore.getInstance().getString("ONE_STR");
                            String duration1Key = TempDataStore.getInstance().getString("AVAIL_DURATION_0") + (i + 1) + TempDataStore.getInstance().getString("ONE_STR");
                            String start2Key = TempDataStore.getInstance().getString("AVAIL_START_0") + (i + 1) + TempDataStore.getInstance().getString("TWO_STR");
                            String duration2Key = TempDataStore.getInstance().getString("AVAIL_DURATION_0") + (i + 1) + TempDataStore.getInstance().getString("TWO_STR");

                            for (int j = 0; j < modelList.size(); j++) {
                                if (j == 0) {
                                    basePayLoad.put(start1Key, 0);
                                    basePayLoad.put(duration1Key, 0);
                                    basePayLoad.put("nonWorkDay0" + (i + 1), true);
                                    basePayLoad.put(start2Key, 0);
                                    basePayLoad.put(duration2Key, 0);
                                    basePayLoad.put("nonWorkDay0" + (i + 1), true);
                                } else if (j == 1) {
                                    prefPayLoad.put(start1Key, 0);
                                    prefPayLoad.put(duration1Key, 0);
                                    prefPayLoad.put("nonWorkDay0" + (i + 1), true);
                                    prefPayLoad.put(start2Key, 0);
                                    prefPayLoad.put(duration2Key, 0);
                                    prefPayLoad.put("nonWorkDay0" + (i + 1), true);
                                } else if (j == 2) {
                                    ocPayLoad.put(start1Key, 0);
                                    ocPayLoad.put(duration1Key, 0);
                                    ocPayLoad.put("nonWorkDay0" + (i + 1), true);
                                    ocPayLoad.put(start2Key, 0);
                                    ocPayLoad.put(duration2Key, 0);
                                    ocPayLoad.put("nonWorkDay0" + (i + 1), true);
                                }
                            }
                        } else {
                            // Working days copy both slots' start and duration from the helper
                            // model in minutes and clear the non-working flag.
                            String start1Key = TempDataStore.getInstance().getString("AVAIL_START_0") + (i + 1) + TempDataStore.getInstance().getString("ONE_STR");
                            String duration1Key = TempDataStore.getInstance().getString("AVAIL_DURATION_0") + (i + 1) + TempDataStore.getInstance().getString("ONE_STR");
                            String start2Key = TempDataStore.getInstance().getString("AVAIL_START_0") + (i + 1) + TempDataStore.getInstance().getString("TWO_STR");
                            String duration2Key = TempDataStore.getInstance().getString("AVAIL_DURATION_0") + (i + 1) + TempDataStore.getInstance().getString("TWO_STR");
                            for (int j = 0; j < modelList.size(); j++) {
                                if (j == 0) {
                                    basePayLoad.put(start1Key, modelList.get(j).getStartTime1());
                                    basePayLoad.put(duration1Key, modelList.get(j).getDuration1());
                                    basePayLoad.put("nonWorkDay0" + (i + 1), false);
                                    basePayLoad.put(start2Key, modelList.get(j).getStartTime2());
                                    basePayLoad.put(duration2Key, modelList.get(j).getDuration2());
                                    basePayLoad.put("nonWorkDay0" + (i + 1), false);
                                } else if (j == 1) {
                                    prefPayLoad.put(start1Key, modelList.get(j).getStartTime1());
                                    prefPayLoad.put(duration1Key, modelList.get(j).getDuration1());
                                    prefPayLoad.put("nonWorkDay0" + (i + 1), false);
                                    prefPayLoad.put(start2Key, modelList.get(j).getStartTime2());
                                    prefPayLoad.put(duration2Key, modelList.get(j).getDuration2());
                                    prefPayLoad.put("nonWorkDay0" + (i + 1), false);
                                } else if (j == 2) {
                                    ocPayLoad.put(start1Key, modelList.get(j).getStartTime1());
                                    ocPayLoad.put(duration1Key, modelList.get(j).getDuration1());
                                    ocPayLoad.put("nonWorkDay0" + (i + 1), false);
                                    ocPayLoad.put(start2Key, modelList.get(j).getStartTime2());
                                    ocPayLoad.put(duration2Key, modelList.get(j).getDuration2());
                                    ocPayLoad.put("nonWorkDay0" + (i + 1), false);
                                }
                            }

                        }
                    }
                }

                JSONObject basePayloadObj = new JSONObject(basePayLoad);
                JSONObject prefPayLoadObj = new JSONObject(prefPayLoad);
                JSONObject ocPayLoadObj =  new JSONObject(ocPayLoad);
                // The same display flags that limit the query decide which category records are
                // sent.
                if(TempDataStore.getInstance().getBoolean("DISPLAY_BASE_AVAILABILITY")) {
                    rotationArray.put(basePayloadObj);
                }
                if(TempDataStore.getInstance().getBoolean("DISPLAY_PREFERRED_AVAILABILITY")) {
                    rotationArray.put(prefPayLoadObj);
                }
                if(TempDataStore.getInstance().getBoolean("DISPLAY_ON_CALL_AVAILABILITY")) {
                    rotationArray.put(ocPayLoadObj);
                }
            }
            return rotationArray;


        } catch (Exception ex) {
            AppLogger.error(logTag,ex);
        }
        // Reached only when building threw; the exception has already been logged.
        return null;
    }

    /**
     * Converts each payload record into an RSMAvailabilityPostData. A record that throws while
     * being read is logged and left out, so the list can be shorter than the payload.
     */
    private ArrayList<RSMAvailabilityPostData> toPostData(JSONArray rotationPayLoadArray) {
        ArrayList<RSMAvailabilityPostData> availabilityPostDataList = new ArrayList<>();

            for (int j=0;j<rotationPayLoadArray.length();j++) {
                RSMAvailabilityPostData availabilityPostData = null;
            try {
                JSONObject rotationPayLoadObj = (JSONObject) rotationPayLoadArray.get(j);
                availabilityPostData = new RSMAvailabilityPostData();
                // Temporary requests take their end date from the payload. Permanent ones do too
                // unless end-week selection is on; with an unknown type no end date is set.
                if ("T".equals(availDetails.getType())) {
                    availabilityPostData.setPermTempInd("T");
                    availabilityPostData.setEndDateSkey(Integer.parseInt(rotationPayLoadObj.getString("endDateSkey")));
                } else if ("P".equals(availDetails.getType())) {
                    availabilityPostData.setPermTempInd("P");
                    if(!TempDataStore.getInstance().getBoolean("ENABLE_WEEK_END_DATE_SELECTION")) {
                        availabilityPostData.setEndDateSkey(Integer.parseInt(rotationPayLoadObj.getString("endDateSkey")));
                    }else{
                        // With week-end selection on, the end date is parsed from the end-week
                        // text with monthDayYearAbbrev, the same format buildListItems used to
                        // produce it. It is then rewritten as a yyyyMMdd integer.
                        Date date = new SimpleDateFormat(DateFormats.monthDayYearAbbrev, Locale.getDefault()).parse(availDetails.getWeekEndDate());
                        availabilityPostData.setEndDateSkey(Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date)));
                    }
                }
                // The effective date comes from the details' week-start label, not from the
                // payload's effDateSkey, though both are produced from the same text.
                Date date = new SimpleDateFormat(DateFormats.monthDayYearAbbrev, Locale.getDefault()).parse(availDetails.getWeekStartDate());

                availabilityPostData.setEffDateSkey(Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date)));
                // getInt and getBoolean fail on a missing key, which sends the record to the catch
                // below.
                availabilityPostData.setRotationValue((rotationPayLoadObj.getInt("rotationValue")));
                availabilityPostData.setBasePrefOcInd(rotationPayLoadObj.getString("basePrefOcInd"));

                availabilityPostData.setReasonCd(rotationPayLoadObj.getString("reasonCd"));
                availabilityPostData.setReqStatusCd(rotationPayLoadObj.getString("reqStatusCd"));
                availabilityPostData.setStart011(rotationPayLoadObj.getInt("start011"));
                availabilityPostData.setDuration011(rotationPayLoadObj.getInt("duration011"));
                availabilityPostData.setStart012(rotationPayLoadObj.getInt("start012"));
                availabilityPostData.setDuration012(rotationPayLoadObj.getInt("duration012"));
                availabilityPostData.setStart021(rotationPayLoadObj.getInt("start021"));
                availabilityPostData.setDuration021(rotationPayLoadObj.getInt("duration021"));
                availabilityPostData.setStart022(rotationPayLoadObj.getInt("start022"));
                availabilityPostData.setDuration022(rotationPayLoadObj.getInt("duration022"));
                availabilityPostData.setStart031(rotationPayLoadObj.getInt("start031"));
                availabilityPostData.setDuration031(rotationPayLoadObj.getInt("duration031"));
                availabilityPostData.setStart032(rotationPayLoadObj.getInt("start032"));
                availabilityPostData.setDuration032(rotationPayLoadObj.getInt("duration032"));
                availabilityPostData.setStart041(rotationPayLoadObj.getInt("start041"));
                availabilityPostData.setDuration041(rotationPayLoadObj.getInt("duration041"));
                availabilityPostData.setStart042(rotationPayLoadObj.getInt("start042"));
                availabilityPostData.setDuration042(rotationPayLoadObj.getInt("duration042"));
                availabilityPostData.setStart051(rotationPayLoadObj.getInt("start051"));
                availabilityPostData.setDuration051(rotationPayLoadObj.getInt("duration051"));
                availabilityPostData.setStart052(rotationPayLoadObj.getInt("start052"));
                availabilityPostData.setDuration052(rotationPayLoadObj.getInt("duration052"));
                availabilityPostData.setStart061(rotationPayLoadObj.getInt("start061"));
                availabilityPostData.setDuration061(rotationPayLoadObj.getInt("duration061"));
                availabilityPostData.setStart062(rotationPayLoadObj.getInt("start062"));
                availabilityPostData.setDuration062(rotationPayLoadObj.getInt("duration062"));
                availabilityPostData.setStart071(rotationPayLoadObj.getInt("start071"));
                availabilityPostData.setDuration071(rotationPayLoadObj.getInt("duration071"));
                availabilityPostData.setStart072(rotationPayLoadObj.getInt("start072"));
                availabilityPostData.setDuration072(rotationPayLoadObj.getInt("duration072"));
                availabilityPostData.setNonWorkDay01(rotationPayLoadObj.getBoolean("nonWorkDay01"));
                availabilityPostData.setNonWorkDay02(rotationPayLoadObj.getBoolean("nonWorkDay02"));
                availabilityPostData.setNonWorkDay03(rotationPayLoadObj.getBoolean("nonWorkDay03"));
                availabilityPostData.setNonWorkDay04(rotationPayLoadObj.getBoolean("nonWorkDay04"));
                availabilityPostData.setNonWorkDay05(rotationPayLoadObj.getBoolean("nonWorkDay05"));
                availabilityPostData.setNonWorkDay06(rotationPayLoadObj.getBoolean("nonWorkDay06"));
                availabilityPostData.setNonWorkDay07(rotationPayLoadObj.getBoolean("nonWorkDay07"));

                // Every record carries the selected request's number, so all rotations and
                // categories are saved against that one request.
                if (selectedItem != null && !UrlSettings.isEmptyCollection(selectedItem.getListOfAvailability())) {
                    availabilityPostData.setRequestNo(selectedItem.getListOfAvailability().get(0).getRequestNo());
                }
                availabilityPostDataList.add(availabilityPostData);
            } catch (Exception e) {
                AppLogger.error(logTag, e);
            }
        }
        return availabilityPostDataList;
    }

    /**
     * Toggles the non-working flag of the day shown in the clicked column for the selected
     * rotation. Example: with dayOrder [2,3,4,5,6,7,1], cbDay1 flips day 2, copies the new flag
     * onto that day's first helper model, and redraws column 0.
     */
    @OnClick({R.id.cbDay1, R.id.cbDay2, R.id.cbDay3, R.id.cbDay4, R.id.cbDay5, R.id.cbDay6, R.id.cbDay7})
    public void onViewClicked(View view) {
        userModified = true;
        updateButtonState();
        switch (view.getId()) {
            case R.id.cbDay1:
                nonWorkingDaysMap.get(selectedRotation).put(dayOrder.get(0),!nonWorkingDaysMap.get(selectedRotation).get(dayOrder.get(0)));
                rotationHelperModels.get(selectedRotation).get(dayOrder.get(0)).get(0).setNonWorkingDay(nonWorkingDaysMap.get(selectedRotation).get(dayOrder.get(0)));
                bindDayRow(dayOrder.get(0),rotationHelperModels.get(selectedRotation).get(dayOrder.get(0)),0);
                break;
            case R.id.cbDay2:
                nonWorkingDaysMap.get(selectedRotation).put(dayOrder.get(1),!nonWorkingDaysMap.get(selectedRotation).get(dayOrder.get(1)));
                rotationHelperModels.get(selectedRotation).get(dayOrder.get(1)).get(0).setNonWorkingDay(nonWorkingDaysMap.get(selectedRotation).get(dayOrder.get(1)));
                bindDayRow(dayOrder.get(1),rotationHelperModels.get(selectedRotation).get(dayOrder.get(1)),1);
                break;
            case R.id.cbDay3:
                nonWorkingDaysMap.get(selectedRotation).put(dayOrder.get(2),!nonWorkingDaysMap.get(selectedRotation).get(dayOrder.get(2)));
                rotationHelperModels.get(selectedRotation).get(dayOrder.get(2)).get(0).setNonWorkingDay(nonWorkingDaysMap.get(selectedRotation).get(dayOrder.get(2)));
                bindDayRow(dayOrder.get(2),rotationHelperModels.get(selectedRotation).get(dayOrder.get(2)),2);
                break;
            case R.id.cbDay4:
                nonWorkingDaysMap.get(selectedRotation).put(dayOrder.get(3),!nonWorkingDaysMap.get(selectedRotation).get(dayOrder.get(3)));
                rotationHelperModels.get(selectedRotation).get(dayOrder.get(3)).get(0).setNonWorkingDay(nonWorkingDaysMap.get(selectedRotation).get(dayOrder.get(3)));
                bindDayRow(dayOrder.get(3),rotationHelperModels.get(selectedRotation).get(dayOrder.get(3)),3);
                break;
            case R.id.cbDay5:
                nonWorkingDaysMap.get(selectedRotation).put(dayOrder.get(4),!nonWorkingDaysMap.get(selectedRotation).get(dayOrder.get(4)));
                rotationHelperModels.get(selectedRotation).get(dayOrder.get(4)).get(0).setNonWorkingDay(nonWorkingDaysMap.get(selectedRotation).get(dayOrder.get(4)));
                bindDayRow(dayOrder.get(4),rotationHelperModels.get(selectedRotation).get(dayOrder.get(4)),4);
                break;
            case R.id.cbDay6:
                nonWorkingDaysMap.get(selectedRotation).put(dayOrder.get(5),!nonWorkingDaysMap.get(selectedRotation).get(dayOrder.get(5)));
                rotationHelperModels.get(selectedRotation).get(dayOrder.get(5)).get(0).setNonWorkingDay(nonWorkingDaysMap.get(selectedRotation).get(dayOrder.get(5)));
                bindDayRow(dayOrder.get(5),rotationHelperModels.get(selectedRotation).get(dayOrder.get(5)),5);
                break;
            case R.id.cbDay7:
                nonWorkingDaysMap.get(selectedRotation).put(dayOrder.get(6),!nonWorkingDaysMap.get(selectedRotation).get(dayOrder.get(6)));
                rotationHelperModels.get(selectedRotation).get(dayOrder.get(6)).get(0).setNonWorkingDay(nonWorkingDaysMap.get(selectedRotation).get(dayOrder.get(6)));
                bindDayRow(dayOrder.get(6),rotationHelperModels.get(selectedRotation).get(dayOrder.get(6)),6);
                break;
        }
    }

    private void loadAuthorizationFlags() {
        // Reads the add, edit and delete rights for availability.
        try {
            // The function map is stored under CONTEXT_AUTHORIZATION_FN_MAP. If it is absent the
            // lookup throws, the catch logs it, and all three flags keep their earlier values,
            // which start as false.
            Type contextMapType = new TypeToken<Map<String,String>>(){}.getType();
            Map<String,String> authMap = (Map<String,String>) TempDataStore.getInstance().getObject(contextMapType,
                    "CONTEXT_AUTHORIZATION_FN_MAP");
            String canDeleteStr = authMap.get("DELETE^EMP_AVLBLTY");
            String canEditStr = authMap.get("EDIT^EMP_AVLBLTY");
            String canAddStr = authMap.get("ADD^EMP_AVLBLTY");
            canDelete = (canDeleteStr!=null && canDeleteStr.equals("Y"))? true : false;
            canEdit = (canEditStr!=null && canEditStr.equals("Y"))? true : false;
            canAdd = (canAddStr!=null && canAddStr.equals("Y"))? true : false;

        } catch (Exception ex) {
            AppLogger.error(logTag, ex);

        }
    }

    /**
     * Adds or removes BA, PR and OC to match the three display flags; calling it again with
     * unchanged flags leaves the list unchanged.
     */
    private void syncBasePrefOcCodes() {
        if(TempDataStore.getInstance().getBoolean("DISPLAY_BASE_AVAILABILITY")){
            if(!basePrefOcCodes.contains("BA")){
                basePrefOcCodes.add("BA");
            }
        }else{
            if(basePrefOcCodes.contains("BA")){
                basePrefOcCodes.remove("BA");
            }
        }

        if(TempDataStore.getInstance().getBoolean("DISPLAY_PREFERRED_AVAILABILITY")){
            if(!basePrefOcCodes.contains("PR")){
                basePrefOcCodes.add("PR");
            }
        }else{
            if(basePrefOcCodes.contains("PR")){
                basePrefOcCodes.remove("PR");
            }
        }

        if(TempDataStore.getInstance().getBoolean("DISPLAY_ON_CALL_AVAILABILITY")){
            if(!basePrefOcCodes.contains("OC")){
                basePrefOcCodes.add("OC");
            }
        }else{
            if(basePrefOcCodes.contains("OC")){
                basePrefOcCodes.remove("OC");
            }
        }


    }

    /**
     * Groups the records by rotation value, builds one helper model per record and day, rebuilds
     * the tabs and redraws. rotationHelperModels is emptied first, but nonWorkingDaysMap is not:
     * fillHelperModel overwrites each rotation and day it reaches.
     */
    private void groupByRotation(ArrayList<RSMAvailabilityData> availabilityDataArrayList){
        // group it by rotation number

        rotationHelperModels.clear();
        // Records keep their response order inside each rotation group, and that order becomes the
        // position order of the helper lists.
        Map<Integer,List<RSMAvailabilityData>> availDataGrouped = new HashMap<>();
        for(RSMAvailabilityData data : availabilityDataArrayList){
            if(availDataGrouped.containsKey(data.getRotationValue())){
                List<RSMAvailabilityData> dataList = availDataGrouped.get(data.getRotationValue());
                dataList.add(data);
                availDataGrouped.put(data.getRotationValue(),dataList);
            }else{
                List<RSMAvailabilityData> dataList = new ArrayList<>();
                dataList.add(data);
                availDataGrouped.put(data.getRotationValue(),dataList);
            }


        }

        // Example: rotation 1 with three records gives, for each day 1 to 7, a list of three
        // helper models in record order, so 21 models for that rotation.
        for(int rotation : availDataGrouped.keySet()){
            for(int i=1;i<8;i++){
                for(RSMAvailabilityData data : availDataGrouped.get(rotation)){
                    fillHelperModel(rotation,i,data,new RSMAvailabilityHelperModel());
                }
            }
        }
        // The tabs must exist before refreshRotationView, which reads the tab for
        // selectedRotation.
        setupRotationTabs(availDataGrouped.size());
        refreshRotationView();

    }

    /**
     * Writes the rotation count into the count field and recreates one numbered tab per rotation,
     * from 1 to size.
     */
    private void setupRotationTabs(int size) {
        etRotations.setText(size+"");
        tlNumberOfRotations.removeAllTabs();

        for(int i=1;i<=size;i++){

                TabLayout.Tab tab = tlNumberOfRotations.newTab();
                View tabView = LayoutInflater.from(getActivity()).inflate(R.layout.rotation_tab,null);
                TextView tvRotationNumer = tabView.findViewById(R.id.tvRotationNumber);

                tab.setCustomView(tabView);
                tvRotationNumer.setText(String.valueOf(i));
                tab.setText(String.valueOf(i));
                tlNumberOfRotations.addTab(tab);



        }
        tlNumberOfRotations.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab position 0 is rotation 1, so the lookups in refreshRotationView use position
                // plus one.
                selectedRotation = tab.getPosition()+1;
                refreshRotationView();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Resets the colours of the tab being left; refreshRotationView gives the new tab
                // its highlight.
                TextView tvRotationNumer = tab.getCustomView().findViewById(R.id.tvRotationNumber);
                tvRotationNumer.setTextColor(ContextCompat.getColor(getActivity(),R.color.rsm_black_color));
                tvRotationNumer.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.rsm_white_color));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Builds three records, BA, PR and OC in that order, with every day working and the second
     * slot empty. The flag chooses a full-day first slot on each day or an empty one.
     */
    private ArrayList<RSMAvailabilityData> buildDefaultAvailability(boolean constant){
        ArrayList<RSMAvailabilityData> availabilityDataArrayList = new ArrayList<>();
        boolean availabilityForMonday = false;
        RSMAvailabilityData rsmAvailabilityData;
        for(int i=0;i<3;i++){
            rsmAvailabilityData = new RSMAvailabilityData();
            rsmAvailabilityData.setNonWorkDay01(availabilityForMonday);
            rsmAvailabilityData.setNonWorkDay02(availabilityForMonday);
            rsmAvailabilityData.setNonWorkDay03(availabilityForMonday);
            rsmAvailabilityData.setNonWorkDay04(availabilityForMonday);
            rsmAvailabilityData.setNonWorkDay05(availabilityForMonday);
            rsmAvailabilityData.setNonWorkDay06(availabilityForMonday);
            rsmAvailabilityData.setNonWorkDay07(availabilityForMonday);

            /*
             * If constant is true every day gets a full-day availability,
             * otherwise every day gets an empty availability.
             * */
            rsmAvailabilityData.setStart011(0);
            rsmAvailabilityData.setStart021(0);
            rsmAvailabilityData.setStart031(0);
            rsmAvailabilityData.setStart041(0);
            rsmAvailabilityData.setStart051(0);
            rsmAvailabilityData.setStart061(0);
            rsmAvailabilityData.setStart071(0);

            rsmAvailabilityData.setStart012(0);
            rsmAvailabilityData.setStart022(0);
            rsmAvailabilityData.setStart032(0);
            rsmAvailabilityData.setStart042(0);
            rsmAvailabilityData.setStart052(0);
            rsmAvailabilityData.setStart062(0);
            rsmAvailabilityData.setStart072(0);

            if(constant) {

                // 1440 is the minute count of 24 hours (24 × 60), so start 0 with duration 1440
                // covers the whole day.
                rsmAvailabilityData.setDuration011(1440);
                rsmAvailabilityData.setDuration021(1440);
                rsmAvailabilityData.setDuration031(1440);
                rsmAvailabilityData.setDuration041(1440);
                rsmAvailabilityData.setDuration051(1440);
                rsmAvailabilityData.setDuration061(1440);
                rsmAvailabilityData.setDuration071(1440);

                rsmAvailabilityData.setDuration012(0);
                rsmAvailabilityData.setDuration022(0);
                rsmAvailabilityData.setDuration032(0);
                rsmAvailabilityData.setDuration042(0);
                rsmAvailabilityData.setDuration052(0);
                rsmAvailabilityData.setDuration062(0);
                rsmAvailabilityData.setDuration072(0);
            }else{
                rsmAvailabilityData.setDuration011(0);
                rsmAvailabilityData.setDuration021(0);
                rsmAvailabilityData.setDuration031(0);
                rsmAvailabilityData.setDuration041(0);
                rsmAvailabilityData.setDuration051(0);
                rsmAvailabilityData.setDuration061(0);
                rsmAvailabilityData.setDuration071(0);

                rsmAvailabilityData.setDuration012(0);
                rsmAvailabilityData.setDuration022(0);
                rsmAvailabilityData.setDuration032(0);
                rsmAvailabilityData.setDuration042(0);
                rsmAvailabilityData.setDuration052(0);
                rsmAvailabilityData.setDuration062(0);
                rsmAvailabilityData.setDuration072(0);
            }

            List<Boolean> nonWorkingDayList = new ArrayList<>();
            for(int j=0;j<7;j++){
                nonWorkingDayList.add(availabilityForMonday);
            }
            rsmAvailabilityData.setListOfNonWorkingDay(nonWorkingDayList);
            // The record order BA, PR, OC keeps helper positions 0, 1 and 2 in line with the
            // categories the payload and slot builders expect.
            switch(i){
                case 0:
                    rsmAvailabilityData.setBasePrefOcInd("BA");
                    break;
                case 1:
                    rsmAvailabilityData.setBasePrefOcInd("PR");
                    break;
                case 2:
                    rsmAvailabilityData.setBasePrefOcInd("OC");
                    break;
                default:
                    rsmAvailabilityData.setBasePrefOcInd("BA");
            }
            availabilityDataArrayList.add(rsmAvailabilityData);
        }
     return availabilityDataArrayList;
    }
    /**
     * Copies one record's slots for one day into a new helper model and appends it to that
     * rotation's list for the day, recording the day's non-working flag along the way.
     */
    private void fillHelperModel(int rotation,int day,RSMAvailabilityData data,RSMAvailabilityHelperModel helperModel) {
        String basePrefOcInd = data.getBasePrefOcInd();

        helperModel.setBasePrefOcInd(basePrefOcInd);
       TreeMap<Integer,Boolean> daysByNonWorkingDay =  new TreeMap<>();
        // With several records per rotation each writes the same day, so the last record's
        // non-working flag is the one kept.
        if(nonWorkingDaysMap.containsKey(rotation)){
            daysByNonWorkingDay = nonWorkingDaysMap.get(rotation);
            daysByNonWorkingDay.put(day,data.getListOfNonWorkingDay().get(day-1));
        }else{
            daysByNonWorkingDay.put(day,data.getListOfNonWorkingDay().get(day-1));
        }
        nonWorkingDaysMap.put(rotation,daysByNonWorkingDay);

        switch(day){
            case 1:
                helperModel.setStartTime1(data.getStart011());
                helperModel.setStartTime2(data.getStart012());
                helperModel.setDuration1(data.getDuration011());
                helperModel.setDuration2(data.getDuration012());
                helperModel.setNonWorkingDay(data.getListOfNonWorkingDay().get(day-1));
                // A day whose first slot has zero start and zero duration is marked unavailable; a
                // second slot does not change that.
                if (data.getStart011() == 0 && data.getDuration011() == 0) {
                    helperModel.setUnAvailable(true);
                }
                break;
                case 2:
                    helperModel.setStartTime1(data.getStart021());
                    helperModel.setStartTime2(data.getStart022());
                    helperModel.setDuration1(data.getDuration021());
                    helperModel.setDuration2(data.getDuration022());
                    helperModel.setNonWorkingDay(data.getListOfNonWorkingDay().get(day-1));
                    if (data.getStart021() == 0 && data.getDuration021() == 0) {
                        helperModel.setUnAvailable(true);
                    }
                    break;
                case 3:
                    helperModel.setStartTime1(data.getStart031());
                    helperModel.setStartTime2(data.getStart032());
                    helperModel.setDuration1(data.getDuration031());
                    helperModel.setDuration2(data.getDuration032());
                    helperModel.setNonWorkingDay(data.getListOfNonWorkingDay().get(day-1));
                    if (data.getStart031() == 0 && data.getDuration031() == 0) {
                        helperModel.setUnAvailable(true);
                    }
                    break;
                case 4:
                    helperModel.setStartTime1(data.getStart041());
                    helperModel.setStartTime2(data.getStart042());
                    helperModel.setDuration1(data.getDuration041());
                    helperModel.setDuration2(data.getDuration042());
                    helperModel.setNonWorkingDay(data.getListOfNonWorkingDay().get(day-1));
                    if (data.getStart041() == 0 && data.getDuration041() == 0) {
                        helperModel.setUnAvailable(true);
                    }
                    break;
                case 5:
                    helperModel.setStartTime1(data.getStart051());
                    helperModel.setStartTime2(data.getStart052());
                    helperModel.setDuration1(data.getDuration051());
                    helperModel.setDuration2(data.getDuration052());
                    helperModel.setNonWorkingDay(data.getListOfNonWorkingDay().get(day-1));
                    if (data.getStart051() == 0 && data.getDuration051() == 0) {
                        helperModel.setUnAvailable(true);
                    }
                    break;
                case 6:
                    helperModel.setStartTime1(data.getStart061());
                    helperModel.setStartTime2(data.getStart062());
                    helperModel.setDuration1(data.getDuration061());
                    helperModel.setDuration2(data.getDuration062());
                    helperModel.setNonWorkingDay(data.getListOfNonWorkingDay().get(day-1));
                    if (data.getStart061() == 0 && data.getDuration061() == 0) {
                        helperModel.setUnAvailable(true);
                    }
                    break;
                case 7:
                    helperModel.setStartTime1(data.getStart071());
                    helperModel.setStartTime2(data.getStart072());
                    helperModel.setDuration1(data.getDuration071());
                    helperModel.setDuration2(data.getDuration072());
                    helperModel.setNonWorkingDay(data.getListOfNonWorkingDay().get(day-1));
                    if (data.getStart071() == 0 && data.getDuration071() == 0) {
                        helperModel.setUnAvailable(true);
                    }
                    break;
                default:

            }

         // Appends after any models already stored for this rotation and day, so call order sets
         // list positions.
         if(rotationHelperModels.containsKey(rotation)){
             TreeMap<Integer,List<RSMAvailabilityHelperModel>> helperModelByOrderedBaseAvailabilityIndicated = rotationHelperModels.get(rotation);
             if(helperModelByOrderedBaseAvailabilityIndicated.containsKey(day)){
                 helperModelByOrderedBaseAvailabilityIndicated.get(day).add(helperModel);
             }else{
                 List<RSMAvailabilityHelperModel> modelList = new ArrayList<>();
                 modelList.add(helperModel);
                 helperModelByOrderedBaseAvailabilityIndicated.put(day,modelList);
             }
             rotationHelperModels.put(rotation,helperModelByOrderedBaseAvailabilityIndicated);
         }else{
             List<RSMAvailabilityHelperModel> modelList = new ArrayList<>();
             TreeMap<Integer,List<RSMAvailabilityHelperModel>> helperModelByOrderedBaseAvailabilityIndicated = new TreeMap<>();
             modelList.add(helperModel);
             helperModelByOrderedBaseAvailabilityIndicated.put(day,modelList);
             rotationHelperModels.put(rotation,helperModelByOrderedBaseAvailabilityIndicated);
         }

    }

    /**
     * Redraws all seven columns for selectedRotation and highlights its tab. Both the tabs and the
     * rotation's helper models must exist first.
     */
    private void refreshRotationView(){
        updateDayLayoutVisibility();
        TreeMap<Integer,List<RSMAvailabilityHelperModel>> helperModelByOrderedBaseAvailabilityIndicated = rotationHelperModels.get(selectedRotation);

        TabLayout.Tab  tab  =tlNumberOfRotations.getTabAt(selectedRotation-1);
        TextView tvRotationNumer = tab.getCustomView().findViewById(R.id.tvRotationNumber);



        tvRotationNumer.setTextColor(ContextCompat.getColor(getActivity(),R.color.rsm_white_color));
        tvRotationNumer.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.rsm_selector_background));


        // Column i shows the day dayOrder.get(i), so the grid follows the configured week start
        // while the maps stay keyed by day number.
        for(int i=0;i<7;i++){
            bindDayRow(dayOrder.get(i),helperModelByOrderedBaseAvailabilityIndicated.get(dayOrder.get(i)),i);
        }
    }

    /**
     * Applies the three category display flags to every day column; INVISIBLE keeps the rows
     * aligned across columns.
     */
    private void updateDayLayoutVisibility(){
        if(TempDataStore.getInstance().getBoolean("DISPLAY_BASE_AVAILABILITY")){
            llDay1Base.setVisibility(View.VISIBLE);
            llDay2Base.setVisibility(View.VISIBLE);
            llDay3Base.setVisibility(View.VISIBLE);
            llDay4Base.setVisibility(View.VISIBLE);
            llDay5Base.setVisibility(View.VISIBLE);
            llDay6Base.setVisibility(View.VISIBLE);
            llDay7Base.setVisibility(View.VISIBLE);
        }else{
            llDay1Base.setVisibility(View.INVISIBLE);
            llDay2Base.setVisibility(View.INVISIBLE);
            llDay3Base.setVisibility(View.INVISIBLE);
            llDay4Base.setVisibility(View.INVISIBLE);
            llDay5Base.setVisibility(View.INVISIBLE);
            llDay6Base.setVisibility(View.INVISIBLE);
            llDay7Base.setVisibility(View.INVISIBLE);
        }

        if(TempDataStore.getInstance().getBoolean("DISPLAY_PREFERRED_AVAILABILITY")){
            llDay1Preferred.setVisibility(View.VISIBLE);
            llDay2Preferred.setVisibility(View.VISIBLE);
            llDay3Preferred.setVisibility(View.VISIBLE);
            llDay4Preferred.setVisibility(View.VISIBLE);
            llDay5Preferred.setVisibility(View.VISIBLE);
            llDay6Preferred.setVisibility(View.VISIBLE);
            llDay7Preferred.setVisibility(View.VISIBLE);
        }else{
            llDay1Preferred.setVisibility(View.INVISIBLE);
            llDay2Preferred.setVisibility(View.INVISIBLE);
            llDay3Preferred.setVisibility(View.INVISIBLE);
            llDay4Preferred.setVisibility(View.INVISIBLE);
            llDay5Preferred.setVisibility(View.INVISIBLE);
            llDay6Preferred.setVisibility(View.INVISIBLE);
            llDay7Preferred.setVisibility(View.INVISIBLE);
        }

        if(TempDataStore.getInstance().getBoolean("DISPLAY_ON_CALL_AVAILABILITY")){
            llDay1OnCall.setVisibility(View.VISIBLE);
            llDay2OnCall.setVisibility(View.VISIBLE);
            llDay3OnCall.setVisibility(View.VISIBLE);
            llDay4OnCall.setVisibility(View.VISIBLE);
            llDay5OnCall.setVisibility(View.VISIBLE);
            llDay6OnCall.setVisibility(View.VISIBLE);
            llDay7OnCall.setVisibility(View.VISIBLE);
        }else{
            llDay1OnCall.setVisibility(View.INVISIBLE);
            llDay2OnCall.setVisibility(View.INVISIBLE);
            llDay3OnCall.setVisibility(View.INVISIBLE);
            llDay4OnCall.setVisibility(View.INVISIBLE);
            llDay5OnCall.setVisibility(View.INVISIBLE);
            llDay6OnCall.setVisibility(View.INVISIBLE);
            llDay7OnCall.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Maps a column index 0 to 6 to that column's views; any other index draws nothing.
     */
    private void bindDayRow(int day,List<RSMAvailabilityHelperModel> helperModelList,int header){
        try {
            switch (header) {
                case 0:
                    bindDayViews(day, helperModelList, tvDay1, cbDay1, tvDay1Base1, tvDay1Base2, tvDay1Preferred1,tvDay1Preferred2,
                            tvDay1OnCall1, tvDay1OnCall2);
                    break;
                case 1:
                    bindDayViews(day, helperModelList, tvDay2, cbDay2, tvDay2Base1, tvDay2Base2, tvDay2Preferred1,tvDay2Preferred2,
                            tvDay2OnCall1, tvDay2OnCall2);
                    break;
                case 2:
                    bindDayViews(day, helperModelList, tvDay3, cbDay3, tvDay3Base1, tvDay3Base2, tvDay3Preferred1,tvDay3Preferred2,
                            tvDay3OnCall1, tvDay3OnCall2);
                    break;
                case 3:
                    bindDayViews(day, helperModelList, tvDay4, cbDay4, tvDay4Base1, tvDay4Base2, tvDay4Preferred1,tvDay4Preferred2,
                            tvDay4OnCall1, tvDay4OnCall2);
                    break;
                case 4:
                    bindDayViews(day, helperModelList, tvDay5, cbDay5, tvDay5Base1, tvDay5Base2, tvDay5Preferred1,tvDay5Preferred2,
                            tvDay5OnCall1, tvDay5OnCall2);
                    break;
                case 5:
                    bindDayViews(day, helperModelList, tvDay6, cbDay6, tvDay6Base1, tvDay6Base2, tvDay6Preferred1,tvDay6Preferred2,
                            tvDay6OnCall1, tvDay6OnCall2);
                    break;
                case 6:
                    bindDayViews(day, helperModelList, tvDay7, cbDay7, tvDay7Base1, tvDay7Base2, tvDay7Preferred1,tvDay7Preferred2,
                            tvDay7OnCall1, tvDay7OnCall2);
                    break;
            }
        }catch (Exception ex){
            AppLogger.error(logTag,ex);
        }

    }
    /**
     * Localized day name for day numbers 1 to 7; any other number gives an empty string.
     */
    private String dayName(int day) {

        String dayName = "";
        switch (day) {
            case 1:
                dayName = getActivity().getString(R.string.R_1000000000186);
                break;
            case 2:
                dayName = getActivity().getString(R.string.R_1000000000187);
                break;
            case 3:
                dayName = getActivity().getString(R.string.R_1000000000188);
                break;
            case 4:
                dayName = getActivity().getString(R.string.R_1000000000189);
                break;
            case 5:
                dayName = getActivity().getString(R.string.R_1000000000190);
                break;
            case 6:
                dayName = getActivity().getString(R.string.R_1000000000191);
                break;
            case 7:
                dayName = getActivity().getString(R.string.R_1000000000192);
                break;
        }
        return dayName;
    }

    /**
     * Replaces every rotation with three default records; groupByRotation rebuilds the tabs and
     * redraws the grid.
     */
    private void applyDefaultAvailability(boolean allWeekAvailable) {
        ArrayList<RSMAvailabilityData> availabilityDataArrayList = buildDefaultAvailability(allWeekAvailable);
        groupByRotation(availabilityDataArrayList);

    }

    /**
     * Draws one day column from its helper models: texts are cleared and second-slot views hidden
     * first, then the column is drawn as blank, as a non-working day, or as working slots per
     * category.
     */
    private void bindDayViews(int day, List<RSMAvailabilityHelperModel> modelList, TextView dayName, CheckBox dayCheckBox,
                              TextView base1, TextView base2,
                              TextView preferred1, TextView preferred2, TextView onCall1, TextView onCall2){
        try {
            base1.setText("");
            base2.setText("");
            preferred1.setText("");
            preferred2.setText("");
            onCall1.setText("");
            onCall2.setText("");

            base2.setVisibility(View.GONE);
            preferred2.setVisibility(View.GONE);
            onCall2.setVisibility(View.GONE);

            dayName.setText(dayName(day));

            // The checkbox mirrors the first helper model's non-working flag, and the branch below
            // reads it back from the checkbox.
            if(!UrlSettings.isEmptyCollection(modelList)){
                dayCheckBox.setChecked(modelList.get(0).isNonWorkingDay());
            }

            // In all-week mode with no edits and neither toggle on, the column stays blank and
            // unchecked.
            if(!userModified && allWeekMode && !mAllWeekAvailableSwitch.isChecked() && !mAllWeekUnavailableSwitch.isChecked()){
                base1.setText("");
                base2.setText("");
                preferred1.setText("");
                preferred2.setText("");
                onCall1.setText("");
                onCall2.setText("");

                base2.setVisibility(View.GONE);
                preferred2.setVisibility(View.GONE);
                onCall2.setVisibility(View.GONE);

                dayCheckBox.setChecked(false);
            }else if(dayCheckBox.isChecked()){
                base1.setText("");
                base1.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.non_working_day_avail_base_bg));
                base2.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.non_working_day_avail_base_bg));
                for(int i=0;i<modelList.size();i++){
                    if(i==0){
                        if(!UrlSettings.isEmptyCollection(modelList)){
                            if (modelList.get(0).getStartTime1() == 0 && modelList.get(0).getDuration1() == 0) {
                                base2.setVisibility(View.GONE);
                            } else if (modelList.get(0).getStartTime2() == 0 && modelList.get(0).getDuration2() == 0) {
                                base2.setVisibility(View.GONE);
                            }else{
                                base2.setVisibility(View.VISIBLE);
                            }
                        }
                    }else if(i==1){
                        if (modelList.get(1).getStartTime1() == 0 && modelList.get(1).getDuration1() == 0) {
                            preferred2.setVisibility(View.GONE);
                        } else if(!UrlSettings.isEmptyCollection(modelList) && modelList.get(0).getStartTime2() == 0
                                && modelList.get(0).getDuration2() == 0) {
                            preferred2.setVisibility(View.GONE);
                        }else{
                            preferred2.setVisibility(View.VISIBLE);
                        }
                    }else if(i==2){
                        if (!UrlSettings.isEmptyCollection(modelList) && modelList.get(2).getStartTime1() == 0 && modelList.get(2).getDuration1() == 0) {
                            onCall2.setVisibility(View.GONE);
                        } else if (!UrlSettings.isEmptyCollection(modelList) && modelList.get(0).getStartTime2() == 0 && modelList.get(0).getDuration2() == 0) {
                            onCall2.setVisibility(View.GONE);
                        }else{
                            onCall2.setVisibility(View.VISIBLE);
                        }
                    }
                }

                preferred1.setText("");
                preferred1.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.non_wroking_day_avail_preferred_bg));
                preferred2.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.non_wroking_day_avail_preferred_bg));

                onCall1.setText("");
                onCall1.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.non_working_day_avail_on_call_bg));
                onCall2.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.non_working_day_avail_on_call_bg));
            }else {
                base1.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.avail_base_bg));
                base2.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.avail_base_bg));
                preferred1.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.avail_preferred_bg));
                preferred2.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.avail_preferred_bg));
                onCall1.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.avail_on_call_bg));
                onCall2.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.avail_on_call_bg));
                for (int j = 0; j < modelList.size(); j++) {
                    // A base model with an empty first slot shows the unavailable text. Otherwise
                    // times are shown as start to start plus duration: start 540 with duration 240
                    // gives the texts for minutes 540 and 780, and a non-zero second slot fills
                    // the second row the same way.
                    if (modelList.get(j).getBasePrefOcInd().equals("BA")) {
                        if (modelList.get(j).getStartTime1() == 0 && modelList.get(j).getDuration1() == 0
                                && modelList.get(j).getStartTime2() == 0 && modelList.get(j).getDuration2() == 0) {
                            base1.setText(getActivity().getString(R.string.R_1000000000209));
                            base1.setVisibility(View.VISIBLE);
                            base2.setVisibility(View.GONE);
                        } else if (modelList.get(j).getStartTime1() == 0 && modelList.get(j).getDuration1() == 0) {
                            base1.setText(getActivity().getString(R.string.R_1000000000209));
                            base1.setVisibility(View.VISIBLE);
                            base2.setVisibility(View.GONE);
                        } else {
                            base1.setVisibility(View.VISIBLE);


                            base1.setText(CommonUtils.formatMinutesString(String.valueOf(modelList.get(j).getStartTime1()), getActivity()) + " - "
                                    + CommonUtils.formatMinutesString(String.valueOf(modelList.get(j).getStartTime1()+modelList.get(j).getDuration1()), getActivity()));


                            if (modelList.get(j).getStartTime2() == 0 && modelList.get(j).getDuration2() == 0) {
                                base2.setVisibility(View.GONE);
                            } else {
                                base2.setVisibility(View.VISIBLE);
                                base2.setText(CommonUtils.formatMinutesString(String.valueOf(modelList.get(j).getStartTime2()), getActivity()) + " - "
                                        +  CommonUtils.formatMinutesString(String.valueOf(modelList.get(j).getStartTime2()+modelList.get(j).getDuration2()), getActivity()));
                            }
                        }

                        // When the day has only a base model, the preferred and on-call rows show
                        // the unavailable text if their categories are displayed and are hidden
                        // otherwise.
                        if(TempDataStore.getInstance().getBoolean("DISPLAY_PREFERRED_AVAILABILITY") && modelList.size()==1 ) {
                            preferred1.setText(getActivity().getString(R.string.R_1000000000209));
                            preferred1.setVisibility(View.VISIBLE);
                            preferred2.setVisibility(View.GONE);
                        }else{
                            preferred1.setVisibility(View.GONE);
                            preferred2.setVisibility(View.GONE);
                        }
                        if(TempDataStore.getInstance().getBoolean("DISPLAY_ON_CALL_AVAILABILITY") && modelList.size()==1) {
                            onCall1.setText(getActivity().getString(R.string.R_1000000000209));
                            onCall1.setVisibility(View.VISIBLE);
                            onCall2.setVisibility(View.GONE);
                        }else{
                            onCall1.setVisibility(View.GONE);
                            onCall2.setVisibility(View.GONE);
                        }
                    } else if (modelList.get(j).getBasePrefOcInd().equals("PR")) {


                        // Preferred models are drawn like base ones, into the preferred row.
                        if (modelList.get(j).getStartTime1() == 0 && modelList.get(j).getDuration1() == 0
                                && modelList.get(j).getStartTime2() == 0 && modelList.get(j).getDuration2() == 0) {
                            preferred1.setText(getActivity().getString(R.string.R_1000000000209));
                            preferred1.setVisibility(View.VISIBLE);
                            preferred2.setVisibility(View.GONE);
                        } else if (modelList.get(j).getStartTime1() == 0 && modelList.get(j).getDuration1() == 0) {
                            preferred1.setText(getActivity().getString(R.string.R_1000000000209));
                            preferred1.setVisibility(View.VISIBLE);
                            preferred2.setVisibility(View.GONE);
                        } else {
                            preferred1.setVisibility(View.VISIBLE);


                            preferred1.setText(CommonUtils.formatMinutesString(String.valueOf(modelList.get(j).getStartTime1()), getActivity()) + " - "
                                    + CommonUtils.formatMinutesString(String.valueOf(modelList.get(j).getStartTime1()+modelList.get(j).getDuration1()), getActivity()));

                            if (modelList.get(j).getStartTime2() == 0 && modelList.get(j).getDuration2() == 0) {
                                preferred2.setVisibility(View.GONE);
                            } else {
                                preferred2.setVisibility(View.VISIBLE);
                                preferred2.setText(CommonUtils.formatMinutesString(String.valueOf(modelList.get(j).getStartTime2()), getActivity()) + " - "
                                        + CommonUtils.formatMinutesString(String.valueOf(modelList.get(j).getStartTime2()+modelList.get(j).getDuration2()), getActivity()));
                            }
                        }
                    } else if (modelList.get(j).getBasePrefOcInd().equals("OC")) {
                        // On-call models are drawn like base ones, into the on-call row.
                        if (modelList.get(j).getStartTime1() == 0 && modelList.get(j).getDuration1() == 0
                                && modelList.get(j).getStartTime2() == 0 && modelList.get(j).getDuration2() == 0) {
                            onCall1.setText(getActivity().getString(R.string.R_1000000000209));
                            onCall1.setVisibility(View.VISIBLE);
                            onCall2.setVisibility(View.GONE);
                        } else if (modelList.get(j).getStartTime1() == 0 && modelList.get(j).getDuration1() == 0) {
                            onCall1.setText(getActivity().getString(R.string.R_1000000000209));
                            onCall1.setVisibility(View.VISIBLE);
                            onCall2.setVisibility(View.GONE);
                        } else {
                            onCall1.setVisibility(View.VISIBLE);


                            onCall1.setText(CommonUtils.formatMinutesString(String.valueOf(modelList.get(j).getStartTime1()), getActivity()) + " - "
                                    + CommonUtils.formatMinutesString(String.valueOf(modelList.get(j).getStartTime1()+modelList.get(j).getDuration1()), getActivity()));


                            if (modelList.get(j).getStartTime2() == 0 && modelList.get(j).getDuration2() == 0) {
                                onCall2.setVisibility(View.GONE);
                            } else {
                                onCall2.setVisibility(View.VISIBLE);
                                onCall2.setText(CommonUtils.formatMinutesString(String.valueOf(modelList.get(j).getStartTime2()), getActivity()) + " - "
                                        + CommonUtils.formatMinutesString(String.valueOf(modelList.get(j).getStartTime2()+modelList.get(j).getDuration2()), getActivity()));
                            }
                        }
                    }
                }
            }
        }catch (Exception ex){
            AppLogger.error(logTag,ex);
        }
    }

    // Builds the base, preferred and on-call time slots of the selected rotation for the hours screen
    private JSONArray buildSlotsJson() {
        // Result is [base, preferred, on-call], each an array of slot objects with stTime, enTime
        // and seven day flags; identical time ranges on several days share one object.
        JSONArray base = new JSONArray();
        JSONArray pref = new JSONArray();
        JSONArray oc = new JSONArray();
        JSONArray retVal = new JSONArray();

        List<RSMAvailDayModel> dayList = new ArrayList<>();
        dayList.add(new RSMAvailDayModel());
        dayList.add(new RSMAvailDayModel());
        dayList.add(new RSMAvailDayModel());
        dayList.add(new RSMAvailDayModel());
        dayList.add(new RSMAvailDayModel());
        dayList.add(new RSMAvailDayModel());
        dayList.add(new RSMAvailDayModel());
        // Index i is the day number minus one, not a column, so the output uses calendar day order
        // whatever dayOrder says; each day in the rotation must have a helper list.
        for(int i=0;i<dayList.size();i++){
            TreeMap<Integer,List<RSMAvailabilityHelperModel>> helperModelMap = rotationHelperModels.get(selectedRotation);
            List<RSMAvailabilityHelperModel> helperModelList =helperModelMap.get(i+1);
            for(int j=0;j<helperModelList.size();j++){
                 // The day model takes the non-working flag of the last helper in the list.
                 dayList.get(i).setNonWorkingDay(helperModelList.get(j).isNonWorkingDay());
                if(j==0){

                    dayList.get(i).setBaseAvl1Strt(String.valueOf(helperModelList.get(j).getStartTime1()));
                    dayList.get(i).setBaseAvl1End(String.valueOf(helperModelList.get(j).getStartTime1()+helperModelList.get(j).getDuration1()));
                    // The second slot is copied only when its start is non-zero, so a second slot
                    // starting at minute 0 is left out.
                    if(helperModelList.get(j).getStartTime2()!=0 && helperModelList.get(j).getStartTime2()!=0){
                        dayList.get(i).setBaseAvl2Strt(String.valueOf(helperModelList.get(j).getStartTime2()));
                        dayList.get(i).setBaseAvl2End(String.valueOf(helperModelList.get(j).getStartTime2()+helperModelList.get(j).getDuration2()));
                    }

                }else if(j==1){
                    dayList.get(i).setPrefAvl1Strt(String.valueOf(helperModelList.get(j).getStartTime1()));
                    dayList.get(i).setPrefAvl1End(String.valueOf(helperModelList.get(j).getStartTime1()+helperModelList.get(j).getDuration1()));

                    if(helperModelList.get(j).getStartTime2()!=0 && helperModelList.get(j).getStartTime2()!=0){
                        dayList.get(i).setPrefAvl2Strt(String.valueOf(helperModelList.get(j).getStartTime2()));
                        dayList.get(i).setPrefAvl2End(String.valueOf(helperModelList.get(j).getStartTime2()+helperModelList.get(j).getDuration2()));
                    }

                }else if(j==2){
                    dayList.get(i).setOnCallAvl1Strt(String.valueOf(helperModelList.get(j).getStartTime1()));
                    dayList.get(i).setOnCallAvl1End(String.valueOf(helperModelList.get(j).getStartTime1()+helperModelList.get(j).getDuration1()));

                    if(helperModelList.get(j).getStartTime2()!=0 && helperModelList.get(j).getStartTime2()!=0){
                        dayList.get(i).setOnCallAvl2Strt(String.valueOf(helperModelList.get(j).getStartTime2()));
                        dayList.get(i).setOnCallAvl2End(String.valueOf(helperModelList.get(j).getStartTime2()+helperModelList.get(j).getDuration2()));
                    }

                }
            }
        }

        try {


            for (int i = 0; i < dayList.size(); i++) {

                RSMAvailDayModel availDayModel = dayList.get(i);
                // Slots are merged by time range. Example: day 1 and day 2 both with base 540 to
                // 780 give one object with stTime "540", enTime "780", tsu and tmo "Y" and the
                // other five flags "N".
                if ((!UrlSettings.isBlankString(availDayModel.getBaseAvl1Strt()) || !UrlSettings.isBlankString(availDayModel.getBaseAvl1End()))
                        && (availDayModel.getBaseAvl1Strt() != null || availDayModel.getBaseAvl1End() != null)) {

                    int index = 0;
                    boolean available = false;
                    if (base.length() == 0) {
                        available = false;
                    } else {
                        for (int j = 0; j < base.length(); j++) {
                            JSONObject jsonObj = base.getJSONObject(j);
                            if (availDayModel.getBaseAvl1Strt().equals(jsonObj.getString("stTime")) &&
                                    availDayModel.getBaseAvl1End().equals(jsonObj.getString("enTime"))) {
                                index = j;
                                available = true;
                                break;
                            }
                        }
                    }
                    // A day whose range equals an existing object is flagged on it whether or not
                    // the day is non-working; the non-working check applies only when a new object
                    // would be created.
                    if (available) {
                        JSONObject jsonObj = base.getJSONObject(index);
                        jsonObj.put(dayKey(i + 1), "Y");
                        base.put(index, jsonObj);
                    } else {
                        if (!availDayModel.isNonWorkingDay()) {
                            addTimeSlot(base, availDayModel.getBaseAvl1Strt(), availDayModel.getBaseAvl1End(), dayKey(i + 1));
                        }
                    }
                }

                if ((!UrlSettings.isBlankString(availDayModel.getBaseAvl2Strt()) || !UrlSettings.isBlankString(availDayModel.getBaseAvl2End()))
                        && (availDayModel.getBaseAvl2Strt() != null || availDayModel.getBaseAvl2End() != null)) {

                    int index = 0;
                    boolean available = false;
                    for (int j = 0; j < base.length(); j++) {
                        JSONObject jsonObj = base.getJSONObject(j);
                        if (availDayModel.getBaseAvl2Strt().equals(jsonObj.getString("stTime")) &&
                                availDayModel.getBaseAvl2End().equals(jsonObj.getString("enTime"))) {
                            index = j;
                            available = true;
                            break;
                        }
                    }
                    if (available) {
                        JSONObject jsonObj = base.getJSONObject(index);
                        jsonObj.put(dayKey(i + 1), "Y");
                        base.put(index, jsonObj);
                    } else {
                        if (!availDayModel.isNonWorkingDay()) {
                            addTimeSlot(base, availDayModel.getBaseAvl2Strt(), availDayModel.getBaseAvl2End(), dayKey(i + 1));
                        }
                    }
                }


                if ((!UrlSettings.isBlankString(availDayModel.getPrefAvl1Strt()) || !UrlSettings.isBlankString(availDayModel.getPrefAvl1End()))
                        && (availDayModel.getPrefAvl1Strt() != null || availDayModel.getPrefAvl1End() != null)) {

                    int index = 0;
                    boolean available = false;
                    for (int j = 0; j < pref.length(); j++) {
                        JSONObject jsonObj = pref.getJSONObject(j);
                        if (availDayModel.getPrefAvl1Strt().equals(jsonObj.getString("stTime")) &&
                                availDayModel.getPrefAvl1End().equals(jsonObj.getString("enTime"))) {
                            index = j;
                            available = true;
                            break;
                        }
                    }
                    if (available) {
                        JSONObject jsonObj = pref.getJSONObject(index);
                        jsonObj.put(dayKey(i + 1), "Y");
                        pref.put(index, jsonObj);
                    } else {
                        if (!availDayModel.isNonWorkingDay()) {
                            addTimeSlot(pref, availDayModel.getPrefAvl1Strt(), availDayModel.getPrefAvl1End(), dayKey(i + 1));
                        }
                    }
                }


                if ((!UrlSettings.isBlankString(availDayModel.getPrefAvl2Strt()) || !UrlSettings.isBlankString(availDayModel.getPrefAvl2End()))
                        && (availDayModel.getPrefAvl2Strt() != null || availDayModel.getPrefAvl2End() != null)) {

                    int index = 0;
                    boolean available = false;
                    for (int j = 0; j < pref.length(); j++) {
                        JSONObject jsonObj = pref.getJSONObject(j);
                        if (availDayModel.getPrefAvl2Strt().equals(jsonObj.getString("stTime")) &&
                                availDayModel.getPrefAvl2End().equals(jsonObj.getString("enTime"))) {
                            index = j;
                            available = true;
                            break;
                        }
                    }
                    if (available) {
                        JSONObject jsonObj = pref.getJSONObject(index);
                        jsonObj.put(dayKey(i + 1), "Y");
                        pref.put(index, jsonObj);
                    } else {
                        if (!availDayModel.isNonWorkingDay()) {
                            addTimeSlot(pref, availDayModel.getPrefAvl2Strt(), availDayModel.getPrefAvl2End(), dayKey(i + 1));
                        }
                    }
                }


                if ((!UrlSettings.isBlankString(availDayModel.getOnCallAvl1Strt()) || !UrlSettings.isBlankString(availDayModel.getOnCallAvl1End()))
                        && (availDayModel.getOnCallAvl1Strt() != null || availDayModel.getOnCallAvl1End() != null)) {

                    int index = 0;
                    boolean available = false;
                    for (int j = 0; j < oc.length(); j++) {
                        JSONObject jsonObj = oc.getJSONObject(j);
                        if (availDayModel.getOnCallAvl1Strt().equals(jsonObj.getString("stTime")) &&
                                availDayModel.getOnCallAvl1End().equals(jsonObj.getString("enTime"))) {
                            index = j;
                            available = true;
                            break;
                        }
                    }
                    if (available) {
                        JSONObject jsonObj = oc.getJSONObject(index);
                        jsonObj.put(dayKey(i + 1), "Y");
                        oc.put(index, jsonObj);
                    } else {
                        if (!availDayModel.isNonWorkingDay()) {
                            addTimeSlot(oc, availDayModel.getOnCallAvl1Strt(), availDayModel.getOnCallAvl1End(), dayKey(i + 1));
                        }
                    }

                }

                if ((!UrlSettings.isBlankString(availDayModel.getOnCallAvl2Strt()) || !UrlSettings.isBlankString(availDayModel.getOnCallAvl2End()))
                        && (availDayModel.getOnCallAvl2Strt() != null || availDayModel.getOnCallAvl2End() != null)) {

                    int index = 0;
                    boolean available = false;
                    for (int j = 0; j < oc.length(); j++) {
                        JSONObject jsonObj = oc.getJSONObject(j);
                        if (availDayModel.getOnCallAvl2Strt().equals(jsonObj.getString("stTime")) &&
                                availDayModel.getOnCallAvl2End().equals(jsonObj.getString("enTime"))) {
                            index = j;
                            available = true;
                            break;
                        }
                    }
                    if (available) {
                        JSONObject jsonObj = oc.getJSONObject(index);
                        jsonObj.put(dayKey(i + 1), "Y");
                        oc.put(index, jsonObj);
                    } else {
                        if (!availDayModel.isNonWorkingDay()) {
                            addTimeSlot(oc, availDayModel.getOnCallAvl2Strt(), availDayModel.getOnCallAvl2End(), dayKey(i + 1));
                        }
                    }
                }


            }
            // A category with no slots gets one placeholder with empty times and all flags "N", so
            // each of the three arrays has at least one object.
            if(base.length() == 0){
                addEmptySlot(base);
            }
            if(pref.length() == 0){
                addEmptySlot(pref);
            }
            if(oc.length() == 0){
                addEmptySlot(oc);
            }

            // Collects the indexes of base slots whose seven flags are all "N" and whose times are
            // both "0"; placeholders from addEmptySlot have empty times and do not match.
            List<Integer> shiftsToBeDeleled = new ArrayList<>();

            for(int j=0;j<base.length();j++){
                JSONObject jsonObj = base.getJSONObject(j);
                if("N".equals(jsonObj.getString("tsu")) && "N".equals(jsonObj.getString("tmo")) && "N".equals(jsonObj.getString("ttu")) && "N".equals(jsonObj.getString("twe"))
                        && "N".equals(jsonObj.getString("tth"))
                        && "N".equals(jsonObj.getString("tfr")) && "N".equals(jsonObj.getString("tsa"))
                        && "0".equals(jsonObj.getString("stTime")) && "0".equals(jsonObj.getString("enTime"))){
                    shiftsToBeDeleled.add(j);
                }
            }

            for(int j=0;j<shiftsToBeDeleled.size();j++){
                base.remove(j);
            }
            shiftsToBeDeleled.clear();

            for(int j=0;j<pref.length();j++){
                JSONObject jsonObj = pref.getJSONObject(j);
                if("N".equals(jsonObj.getString("tsu")) && "N".equals(jsonObj.getString("tmo")) && "N".equals(jsonObj.getString("ttu")) && "N".equals(jsonObj.getString("twe"))
                        && "N".equals(jsonObj.getString("tth"))
                        && "N".equals(jsonObj.getString("tfr")) && "N".equals(jsonObj.getString("tsa"))
                        && "0".equals(jsonObj.getString("stTime")) && "0".equals(jsonObj.getString("enTime"))){
                    shiftsToBeDeleled.add(j);
                }
            }

            for(int j=0;j<shiftsToBeDeleled.size();j++){
                pref.remove(j);
            }
            shiftsToBeDeleled.clear();

            for(int j=0;j<oc.length();j++){
                JSONObject jsonObj = oc.getJSONObject(j);
                if("N".equals(jsonObj.getString("tsu")) && "N".equals(jsonObj.getString("tmo")) && "N".equals(jsonObj.getString("ttu")) && "N".equals(jsonObj.getString("twe"))
                        && "N".equals(jsonObj.getString("tth"))
                        && "N".equals(jsonObj.getString("tfr")) && "N".equals(jsonObj.getString("tsa"))
                        && "0".equals(jsonObj.getString("stTime")) && "0".equals(jsonObj.getString("enTime"))){
                    shiftsToBeDeleled.add(j);
                }
            }
            for(int j=0;j<shiftsToBeDeleled.size();j++){
                pref.remove(j);
            }
            // The order base, preferred, on-call is the index order applyAvailabilityJson reads
            // back.
            retVal.put(base);
            retVal.put(pref);
            retVal.put(oc);
        }catch (Exception ex){
            AppLogger.error(logTag,ex);
        }

        return retVal;

    }

    /**
     * Appends a slot object with all seven day flags "N" and the given times as strings, then sets
     * the given day key to "Y".
     */
    private void addTimeSlot(JSONArray base, String startTime, String endTime, String dayName) throws JSONException {
        JSONObject jsonNewObj;
        jsonNewObj = new JSONObject("{\"tsu\":\"N\",\"tmo\":\"N\",\"ttu\":\"N\",\"twe\":\"N\",\"tth\":\"N\",\"tfr\":\"N\",\"tsa\":\"N\",\"stTime\":\""+startTime+"\",\"enTime\":\""+endTime+"\" }");
        jsonNewObj.put(dayName, "Y");
        base.put(jsonNewObj);
    }

    /**
     * Appends a placeholder slot with empty times and no day flagged.
     */
    private void addEmptySlot(JSONArray base) throws JSONException {
        JSONObject jsonNewObj;
        jsonNewObj = new JSONObject("{\"tsu\":\"N\",\"tmo\":\"N\",\"ttu\":\"N\",\"twe\":\"N\",\"tth\":\"N\",\"tfr\":\"N\",\"tsa\":\"N\",\"stTime\":\"\",\"enTime\":\"\" }");
        base.put(jsonNewObj);
    }

    /**
     * Replaces the selected rotation's helper lists with three fresh models per day (base,
     * preferred, on-call) and fills them from the hours-screen JSON. Both maps must already hold
     * selectedRotation.
     */
    public void applyAvailabilityJson(String availabilityString){
        TreeMap<Integer, List<RSMAvailabilityHelperModel>> helperModelMap = rotationHelperModels.get(selectedRotation);
        TreeMap<Integer,Boolean> nonWorkingDays = nonWorkingDaysMap.get(selectedRotation);


        for(int i=1;i<8;i++){
            List<RSMAvailabilityHelperModel> helperModels = new ArrayList<>();
            helperModels.add(new RSMAvailabilityHelperModel());
            helperModels.add(new RSMAvailabilityHelperModel());
            helperModels.add(new RSMAvailabilityHelperModel());
            helperModelMap.put(i,helperModels);
        }
        try {
        String[] dayKeys = {"tsu","tmo","ttu","twe","tth","tfr","tsa"};
        // Outer index 0, 1 and 2 map to helper positions and indicators BA, PR and OC; arrays
        // beyond index 2 are read but not used.
        JSONArray availabilityArray = new JSONArray (availabilityString);

        for (int i=0;i<availabilityArray.length();i++){

            JSONArray timeSlotJsonArray = availabilityArray.getJSONArray(i);


                for(int j=0;j<7;j++) {

                    // j runs over days 1 to 7 with key dayKeys[j]. Slots from addEmptySlot have
                    // every flag "N", so their empty times are never parsed.
                    for (int k = 0; k < timeSlotJsonArray.length(); k++) {
                        JSONObject jsonObject = timeSlotJsonArray.getJSONObject(k);

                        if (i == 0) {
                            if ("Y".equals(jsonObject.getString(dayKeys[j]))) {
                                // Slot 1 counts as taken once its start or its duration is
                                // non-zero. The next Y slot of the day then goes to slot 2, and
                                // any further one replaces slot 2. Slots 540-780 and then 900-1020
                                // on one day give slot 1 start 540 duration 240 and slot 2 start
                                // 900 duration 120.
                                if(helperModelMap.get(j+1).get(0).getStartTime1()!=0 || helperModelMap.get(j+1).get(0).getDuration1()!=0){
                                // Duration is enTime minus stTime, both parsed as integers: stTime
                                // "480" with enTime "960" gives duration 480.
                                helperModelMap.get(j+1).get(0).setStartTime2(Integer.valueOf(jsonObject.getString("stTime")));
                                helperModelMap.get(j+1).get(0).setDuration2(Integer.valueOf(jsonObject.getString("enTime")) - Integer.valueOf(jsonObject.getString("stTime")));
                                }else{
                                    helperModelMap.get(j+1).get(0).setStartTime1(Integer.valueOf(jsonObject.getString("stTime")));
                                    helperModelMap.get(j+1).get(0).setDuration1(Integer.valueOf(jsonObject.getString("enTime")) - Integer.valueOf(jsonObject.getString("stTime")));

                                }
                            }

                            // The unavailable flag is only ever set here; the loop after all slots
                            // recomputes it for the base position.
                            if(helperModelMap.get(j+1).get(0).getStartTime1() == 0 && helperModelMap.get(j+1).get(0).getDuration1() == 0){
                                helperModelMap.get(j+1).get(0).setUnAvailable(true);

                            }
                            helperModelMap.get(j+1).get(0).setBasePrefOcInd("BA");
                            // The indicator and non-working flag are set for every slot object
                            // scanned, even one that does not flag this day.
                            helperModelMap.get(j+1).get(0).setNonWorkingDay(nonWorkingDays.get(j+1));
                        } else if (i == 1) {
                            if ("Y".equals(jsonObject.getString(dayKeys[j]))) {
                                if(helperModelMap.get(j+1).get(1).getStartTime1()!=0 || helperModelMap.get(j+1).get(1).getDuration1()!=0){
                                    helperModelMap.get(j+1).get(1).setStartTime2(Integer.valueOf(jsonObject.getString("stTime")));
                                    helperModelMap.get(j+1).get(1).setDuration2(Integer.valueOf(jsonObject.getString("enTime")) - Integer.valueOf(jsonObject.getString("stTime")));
                                }else{
                                    helperModelMap.get(j+1).get(1).setStartTime1(Integer.valueOf(jsonObject.getString("stTime")));
                                    helperModelMap.get(j+1).get(1).setDuration1(Integer.valueOf(jsonObject.getString("enTime")) - Integer.valueOf(jsonObject.getString("stTime")));
                                }
                            }

                            if(helperModelMap.get(j+1).get(1).getStartTime1() == 0 && helperModelMap.get(j+1).get(1).getDuration1() == 0){
                                helperModelMap.get(j+1).get(1).setUnAvailable(true);
                            }
                            helperModelMap.get(j+1).get(1).setBasePrefOcInd("PR");
                            helperModelMap.get(j+1).get(1).setNonWorkingDay(nonWorkingDays.get(j+1));
                        } else if (i == 2) {
                            if ("Y".equals(jsonObject.getString(dayKeys[j]))) {
                                if(helperModelMap.get(j+1).get(2).getStartTime1()!=0 || helperModelMap.get(j+1).get(2).getDuration1()!=0){
                                    helperModelMap.get(j+1).get(2).setStartTime2(Integer.valueOf(jsonObject.getString("stTime")));
                                    helperModelMap.get(j+1).get(2).setDuration2(Integer.valueOf(jsonObject.getString("enTime")) - Integer.valueOf(jsonObject.getString("stTime")));
                                }else{
                                    helperModelMap.get(j+1).get(2).setStartTime1(Integer.valueOf(jsonObject.getString("stTime")));
                                    helperModelMap.get(j+1).get(2).setDuration1(Integer.valueOf(jsonObject.getString("enTime")) - Integer.valueOf(jsonObject.getString("stTime")));
                                }
                            }

                            if(helperModelMap.get(j+1).get(2).getStartTime1() == 0 && helperModelMap.get(j+1).get(2).getDuration1() == 0){
                                helperModelMap.get(j+1).get(2).setUnAvailable(true);
                            }
                            helperModelMap.get(j+1).get(2).setBasePrefOcInd("OC");
                            helperModelMap.get(j+1).get(2).setNonWorkingDay(nonWorkingDays.get(j+1));
                        }
                    }
                }

        }

            // Once all slots are read, each day's base model is marked unavailable exactly when
            // its first slot has zero start and zero duration.
            for(Map.Entry availEntry : helperModelMap.entrySet()){
                if(!UrlSettings.isEmptyCollection((List<?>)availEntry.getValue())){
                    if(helperModelMap.get(availEntry.getKey()).get(0).getStartTime1() == 0 && helperModelMap.get(availEntry.getKey()).get(0).getDuration1() == 0){
                        helperModelMap.get(availEntry.getKey()).get(0).setUnAvailable(true);
                    }else {
                        helperModelMap.get(availEntry.getKey()).get(0).setUnAvailable(false);
                    }
                }
            }


            // helperModelMap is the rotation's own map, updated in place, so this put keeps the
            // same object.
            rotationHelperModels.put(selectedRotation,helperModelMap);

        }catch (Exception ex){
            AppLogger.error(logTag,ex);
        }



    }

    /**
     * Day number to slot key, in the same order as the dayKeys array in applyAvailabilityJson;
     * numbers outside 1 to 7 give an empty string.
     */
    private String dayKey(int wkCount){
        String retVal = "";
        switch (wkCount) {
            case 1:
                retVal = "tsu";
                break;
            case 2:
                retVal = "tmo";
                break;
            case 3:
                retVal = "ttu";
                break;
            case 4:
                retVal = "twe";
                break;
            case 5:
                retVal = "tth";
                break;
            case 6:
                retVal = "tfr";
                break;
            case 7:
                retVal = "tsa";
                break;
        }
        return retVal;
    }

    /**
     * A different associate object reloads the authorization flags, and reloads availability only
     * when the view exists and reason codes are loaded; the same object is ignored.
     */
    @Override
    public void setAssociate(RSMSchActiveUsersData associate, Context context) {
        if (associate != this.associate) {
            this.associate = associate;
            loadAuthorizationFlags();
            if (inflatedView != null && reasonCodes!=null) {
                loadAvailability();
            }
        }
    }

    @Override
    public void setInterface(RSMRosterAssociateActivityInterface o) {
    }

    /**
     * "edit" only logs a screen view. "add" with add authorization disables the side add button,
     * clears the stored request details and clicked request, and opens the request screen with the
     * associate; its result comes back through onActivityResult with request code 11.
     */
    @Override
    public void sideBtnClick(String type) {
        if (type.equals("edit")) {
            CommonUtils.logScreenView(getActivity(),getResources().getString(R.string.R_1000000003046),logTag);
        }
       AppLogger.debug(logTag,"Test log");
            if (canAdd) {
                if(type.equals("add")) {
                    CommonUtils.logScreenView(getActivity(),getResources().getString(R.string.R_1000000003055),logTag);
                    associateCallback.enableSideAddBtn(false);
                    // Clearing the stored details makes the add screen start empty instead of with
                    // the last captured request.
                    TempDataStore.getInstance().putObject(new com.google.common.reflect.TypeToken<RSMAvailDetailsDisplayData>() {
                    }.getType(), "ROSTER_AVAIL_DATA", null);
                    TempDataStore.getInstance().putObject(new com.google.common.reflect.TypeToken<RSMWeeklyRequestData>() {
                    }.getType(), "ROSTER_AVAIL_CLICKED_REQ", null);

                    TempDataStore.getInstance().remove("ROSTER_AVAIL_CLICKED_REQ");
                    Intent i = new Intent(getActivity(), RSMAvailRequestTabActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("ADD_AVAIL", true);
                    bundle.putSerializable("associate", associate);
                    i.putExtras(bundle);
                    startActivityForResult(i, 11);
                }
            }
    }

    /**
     * When this tab is shown, the side add button follows the add authorization and the edit
     * button is always disabled.
     */
    @Override
    public void onTabSelected(RSMRosterAssociateActivityInterface interfaceReq, Context applicationContext) {
        try {
            interfaceReq.enableSideAddBtn(canAdd);
            interfaceReq.enableSideEditBtn(false);
        }catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Logs the screen view and enables the side add button on every resume, whatever canAdd says.
     */
    @Override
    public void onResume() {
        super.onResume();
        CommonUtils.logScreenView(getActivity(),getResources().getString(R.string.R_1000000003037),logTag);
        // associateCallback is set in newInstance; the retained instance keeps it across
        // configuration changes. After a process restore it is taken from the activity.
        if (associateCallback == null && getActivity() instanceof RSMRosterAssociateActivity) {
            associateCallback = (RSMRosterAssociateActivity) getActivity();
        }
        if (associateCallback != null) {
            associateCallback.enableSideAddBtn(true);
        }
    }


    /**
     * Orders side-list items by their formatted effective-date text.
     */
    public class AvailabilityItemComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            return compareItems((RSMAvailabilityListDataModel) o1, (RSMAvailabilityListDataModel) o2);
        }

        public int compareItems(RSMAvailabilityListDataModel a1, RSMAvailabilityListDataModel a2) {
           // Comparing the second argument with the first gives descending order of the label
           // text, which follows the characters of the format rather than calendar order.
           return String.valueOf(a2.getDisplayEffDate()).compareTo(String.valueOf(a1.getDisplayEffDate()));

        }
    }

}
