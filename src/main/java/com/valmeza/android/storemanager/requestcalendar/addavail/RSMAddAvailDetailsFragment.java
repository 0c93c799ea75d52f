/*
 * Collects the details of an availability request: associate, permanent or temporary type, start
 * and end week, status, reason and rotation count. onCreateView loads the lookup lists from
 * TempDataStore and then fills the form, from the stored display data in add mode or from the
 * first weekly request in view mode. Each edit calls updateDisplayData, which rebuilds an
 * RSMAvailDetailsDisplayData from the form, stores it under "ROSTER_AVAIL_DATA" and passes the
 * rotation count to RSMAddAvailHoursFragment. Picking an associate or a week runs a server
 * eligibility check that sets isAvailabilityValid and the visibility of Next. Next validates the
 * form and hands displayData to the host activity.
 */
package com.valmeza.android.storemanager.requestcalendar.addavail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.TaskDropDownPopup;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.customviews.DropDownPopup;
import com.valmeza.android.storemanager.api.AvailabilityApi;
import com.valmeza.android.storemanager.login.model.RSMTaskListData;
import com.valmeza.android.storemanager.requestcalendar.addavail.listener.AvailDetailsListener;
import com.valmeza.android.storemanager.requestcalendar.model.RSMAvailDetailsDisplayData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMCodeValueData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMRosterContextWeekCalendarData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMWeekCalendarData;
import com.valmeza.android.storemanager.requests.model.RSMWeeklyRequestData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMAddAvailDetailsFragment extends PrintOptions {

    private static final String logTag = "$" + RSMAddAvailDetailsFragment.class.getSimpleName() + "$";

    /**
     * Set in onAttach when the host implements the interface, and set again by a cast in
     * onCreateView. That cast throws if the host does not implement it, and the exception ends the
     * rest of the setup.
     */
    private AssociateSelectedListener listener;

    @Bind(R.id.edtAvailAssociate)
    EditText mAddAvailName;
    @Bind(R.id.edtAvailType)
    EditText mAddAvailType;
    @Bind(R.id.edtAvailStartWeek)
    EditText mAddAvailStartWeek;
    @Bind(R.id.edtAvailEndWeek)
    EditText mAddAvailEndWeek;
    @Bind(R.id.availStatusTV)
    EditText mAvailStatusTV;
    @Bind(R.id.LL_start_week)
    LinearLayout startWeekLayout;
    @Bind(R.id.availStatusLL)
    LinearLayout availStatusLL;
    @Bind(R.id.availReasonTV)
    EditText availReasonTV;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.availRotationLL)
    LinearLayout availRotationLL;
    @Bind(R.id.tvRotations)
    TextView tvRotations;
    @Bind(R.id.etRotations)
    EditText etRotations;
    @Bind(R.id.LL_end_week)
    LinearLayout endWeekLayout;

    /**
     * Sorted by key because it is a TreeMap; handed to AvailWeekSelectPopup for both week pickers.
     */
    private TreeMap<String, ArrayList<RSMWeekCalendarData>> weekCalendar;
    private List<String> associateNames, typeOptions;
    private List<RSMSchActiveUsersData> associates;
    private List<RSMCodeValueData> reasonCodes;
    /**
     * Maps status codes to display labels. updateDisplayData turns a label back into its code by a
     * linear search, so with duplicate labels the first entry found wins.
     */
    private Map<String, String> statusMap;
    /**
     * Replaced by a new object on every updateDisplayData call, so it always reflects the form as
     * it was at the last edit.
     */
    private RSMAvailDetailsDisplayData displayData;
    private RSMSchActiveUsersData selectedAssociate;
    /**
     * True when an associate came in through the arguments; it then blocks the associate picker
     * and the status popup.
     */
    private boolean associateFixed;
    private List<String> statusOptions;
    /**
     * Sorted reason descriptions shown in the reason popup. The chosen text is mapped back to a
     * code by matching the description.
     */
    private List<String> reasonDescriptions = new ArrayList<String>();
    public boolean isAddMode = false;
    /**
     * Stays 0 unless populateFromRequest runs, so in add mode the associate picker compares the
     * picked person ids against 0.
     */
    int loggedInPersonId = 0;
    boolean isLoggedInUserRequest;
    /**
     * Start and end week keys in yyyyMMdd form, written into displayData. The end key falls back
     * to the far-future date until a request or the end picker sets it.
     */
    private String startWeekSkey = "";
    private String endWeekSkey = DateFormats.farFutureDate;
    /**
     * Holds one entry per rotation, so its size is the rotation count. Entry 0 is the request
     * being viewed; onCreateView guarantees at least one entry.
     */
    public List<RSMWeeklyRequestData> weeklyRequests;
    /**
     * Static, so it is shared by all instances. It is used as the person, unit and employee id
     * when no associate is selected, and the associate picker overwrites it.
     */
    public static RSMSchActiveUsersData loggedInAssociate;
    /**
     * Set only by the checkAvailability response; in add mode validateInput refuses Next while it
     * is false.
     */
    public boolean isAvailabilityValid;

    /**
     * A null associate leaves the associate free to be picked in add mode. The title goes to
     * setLabel, not into the arguments Bundle.
     */
    public static RSMAddAvailDetailsFragment newInstance(String title, boolean mode, RSMSchActiveUsersData associate) {
        RSMAddAvailDetailsFragment fragment = new RSMAddAvailDetailsFragment();
        Bundle etras = new Bundle();
        fragment.setLabel(title);
        etras.putBoolean("ADD_AVAIL", mode);
        etras.putSerializable("ASSOCIATE_DATA", associate);

        fragment.setArguments(etras);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching; the view is wrapped for zooming and the wrapper is what gets
        // returned.
        View v = inflater.inflate(R.layout.add_avail_details_fragment,
                container, false);
        View zoomView = wrapInZoomLayout(v);

        try {
            // Must come before any bound field is used. If it throws, the catch below logs the
            // error and the unfilled view is still returned.
            ButterKnife.bind(this, v);
            mAddAvailName.setText("");
            mAddAvailType.setText("");
            mAvailStatusTV.setText("");
            availReasonTV.setText("");
            mAddAvailStartWeek.setText("");
            // The window resizes when the keyboard opens, so the form fields are not hidden behind
            // it.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            listener = (AssociateSelectedListener) getActivity();
            // The stored LinkedHashMap of roster week data is converted to RSMWeekCalendarData and
            // copied into a TreeMap, which sorts the weeks by key.
            weekCalendar = new TreeMap<>(StoreManagerJsonUtils.toWeekCalendarData((LinkedHashMap) TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<LinkedHashMap<String, ArrayList<RSMRosterContextWeekCalendarData>>>() {
            }.getType(),
                "AVAILABILITY_WEEK_CALENDAR")));
            reasonCodes = TempDataStore.getInstance().getObject
                (new com.google.common.reflect.TypeToken<List<RSMCodeValueData>>() {
                }.getType(),  "AVAILABILITY_REASON_LIST");
            associates = TempDataStore.getInstance().getObject
                (new com.google.common.reflect.TypeToken<List<RSMSchActiveUsersData>>() {
                }.getType(),  "ASSOCIATE_LIST_FOR_REPORTING_HIERARCHY");
            this.setRetainInstance(true);
            // These must run after associates and reasonCodes are loaded above, because they read
            // them to build the popup lists.
            buildAssociateOptions();
            buildTypeOptions();
            buildReasonOptions();
            Bundle b = getArguments();
            statusOptions = new ArrayList<String>();
            statusMap = TempDataStore.getInstance().getObject
                (new TypeToken<Map<String, String>>() {
                }.getType(),  "REQUEST_STATUS_MAP");
            // Status labels are offered in the map's iteration order. A null map throws here and
            // the catch ends the setup.
            for (Map.Entry<String, String> entry : statusMap.entrySet()) {
                statusOptions.add(entry.getValue());
            }
            // Without arguments, isAddMode stays false and associateFixed stays false.
            if (b != null) {
                isAddMode = b.getBoolean("ADD_AVAIL");
                selectedAssociate = (RSMSchActiveUsersData) b.getSerializable("ASSOCIATE_DATA");
                // A supplied associate is reported to the host right away and shown without the
                // spinner background, because it cannot be changed.
                if (selectedAssociate != null) {
                    mAddAvailName.setText(selectedAssociate.getDisplayName());
                    listener.onPersonIdSelected(selectedAssociate.getPersonId());
                    mAddAvailName.setBackground(null);
                    associateFixed = true;
                } else {
                    associateFixed = false;
                    mAddAvailName.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.spinner_background));
                }
            }
            // This read returns what the caller stored; it is rebuilt from the form further below.
            displayData = TempDataStore.getInstance().getObject
                (new TypeToken<RSMAvailDetailsDisplayData>() {
                }.getType(),  "ROSTER_AVAIL_DATA");

            weeklyRequests = TempDataStore.getInstance().getObject
                (new TypeToken<List<RSMWeeklyRequestData>>() {
                }.getType(),  "ROSTER_AVAIL_CLICKED_REQ");

            // Makes sure entry 0 exists for populateFromRequest and updateDisplayData. For
            // example, an empty or missing list becomes one blank RSMWeeklyRequestData, which is a
            // rotation count of 1.
            if(CommonUtils.isCollectionEmpty(weeklyRequests)){
                weeklyRequests = new ArrayList<>();
                RSMWeeklyRequestData data = new RSMWeeklyRequestData();
                weeklyRequests.add(data);
            }

            // Only view mode shows the status row; in add mode the status is not chosen on this
            // screen.
            if (!isAddMode) { // viewing
                populateFromRequest();
                availStatusLL.setVisibility(View.VISIBLE);
            } else {
                populateFromDisplayData();
                availStatusLL.setVisibility(View.GONE);
            }
            // Both populate paths may skip their own rebuild (no stored data, or an early
            // exception). This call makes sure a supplied associate's person and unit reach the
            // stored display data.
            if (selectedAssociate != null) {
                updateDisplayData();
            }

        } catch (Exception e) {
            // Any setup failure clears the activity title and is logged; the partly filled view is
            // still returned below.
            clearActivityTitle();
            AppLogger.error(logTag,e);
        }

        return zoomView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so the listener is already set when the associate
        // from the arguments is reported.
        if (context instanceof AssociateSelectedListener) {
            listener = (AssociateSelectedListener) context;
        }
    }

    /**
     * Used in add mode. It restores the form from the stored display data and does nothing when
     * none is stored. Its errors are caught and logged here, not thrown to the caller.
     */
    private void populateFromDisplayData() throws Exception {
        try {
            if (displayData != null) {
                mAddAvailName.setText(displayData.getAssocName());
                //Associates can be added in temporary mode with configuration and Permanent by default
                if ((displayData.getType().equals("T") || displayData.getType().equals(getString(R.string.R_1000000000410)))
                    && TempDataStore.getInstance().getBoolean("SHOW_AVAILBILITY_TEMPORARY")) {
                    // Temporary is shown only if the stored type is "T" or the temporary label and
                    // the temporary option is enabled. Every other case shows the permanent label.
                    mAddAvailType.setText(getString(R.string.R_1000000000410));//Temporary
                } else {
                    mAddAvailType.setText(getString(R.string.R_1000000000409));//Permanent by default
                }
                // The stored start value becomes both the key and the displayed text, unchanged.
                startWeekSkey = displayData.getWeekStartDate();
                mAddAvailStartWeek.setText(displayData.getWeekStartDate());

                //check whether configured or not
                if (TempDataStore.getInstance().getBoolean("ENABLE_WEEK_END_DATE_SELECTION")) {
                    // When end-week selection is enabled, the field keeps whatever text it already
                    // has.
                    mAddAvailEndWeek.setText(mAddAvailEndWeek.getText());
                } else {
                    SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                    Date d1 = null;
                    // The far-future key is parsed as yyyyMMdd and shown in the usDate2 format, so
                    // the end week reads as open-ended.
                    d1 = df.parse(DateFormats.farFutureDate);
                    df = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault());
                    String dateStr = df.format(d1);
                    mAddAvailEndWeek.setText(dateStr);
                }

                // Restores the stored reason code as the text. updateDisplayData then looks this
                // text up among the reason descriptions.
                availReasonTV.setText(displayData.getReasonCode());
                updateDisplayData();
            }
        } catch (Exception e) {
            clearActivityTitle();
            AppLogger.error(logTag,e);
        }
    }

    /**
     * Used in view mode. It fills the form from weeklyRequests entry 0, and any exception is
     * logged, not thrown.
     */
    public void populateFromRequest() {
        try{
            mAddAvailName.setText(weeklyRequests.get(0).getAssociateName());

            // Only the indicator "T" gives the temporary label; any other value shows the
            // permanent label.
            if (weeklyRequests.get(0).getPermTempInd().equals("T")) {
                mAddAvailType.setText(getString(R.string.R_1000000000410));//Temporary
            } else {
                mAddAvailType.setText(getString(R.string.R_1000000000409));//Permenant
            }
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            Date d1 = null;
            Date d2 = null;

            // Both keys are read as yyyyMMdd. The raw strings are kept for displayData, and the
            // parsed dates are only used for display.
            d1 = df.parse(String.valueOf(weeklyRequests.get(0).getStartDateSkey()));
            startWeekSkey = String.valueOf(weeklyRequests.get(0).getStartDateSkey());
            endWeekSkey = String.valueOf(weeklyRequests.get(0).getEndDateSkey());
            d2 = df.parse(String.valueOf(weeklyRequests.get(0).getEndDateSkey()));

            df = new SimpleDateFormat(DateFormats.usDate4, Locale.getDefault());
            String dateStr = df.format(d1);
            mAddAvailStartWeek.setText(dateStr);
            // The real end date is shown only when end-week selection is enabled; otherwise the
            // far-future date is shown in the usDate2 format.
            if(TempDataStore.getInstance().getBoolean("ENABLE_WEEK_END_DATE_SELECTION")){
                mAddAvailEndWeek.setText(new SimpleDateFormat(DateFormats.usDate4, Locale.getDefault()).format(d2));
            }else {
                SimpleDateFormat df1 = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                Date d3 = null;
                d3 = df1.parse(DateFormats.farFutureDate);
                df = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault());
                String dateStr1 = df.format(d3);
                mAddAvailEndWeek.setText(dateStr1);
            }

            loggedInPersonId = TempDataStore.getInstance().getInt("LOGGED_IN_USER_PERSON_ID");

            // A request that belongs to the logged-in user keeps the status popup closed.
            isLoggedInUserRequest =  loggedInPersonId == weeklyRequests.get(0).getPersonId()?true:false;
            // A status code missing from statusMap gives a null label here.
            mAvailStatusTV.setText(statusMap.get(weeklyRequests.get(0).getRequestStatus()));

            if (!UrlSettings.isBlankString(weeklyRequests.get(0).getReason())){
                // The first reason whose code matches gives the description. With no match, the
                // field keeps the text it had before.
                for (int i = 0; i < reasonCodes.size(); i++) {
                    if (reasonCodes.get(i).getCodeValue().equals(weeklyRequests.get(0).getReason())) {
                        availReasonTV.setText(reasonCodes.get(i).getCodeDescription());
                        break;
                    }
                }
            }else{
                availReasonTV.setText("");
            }
            // the request's associate, whose person and unit the stored data carry
            for (RSMSchActiveUsersData associate : associates) {
                if (associate.getPersonId() == weeklyRequests.get(0).getPersonId()) selectedAssociate = associate;
            }
            updateDisplayData();
        }catch (Exception e) {
            clearActivityTitle();
            AppLogger.error(logTag,e);
        }
    }

    /**
     * Each type is offered only when its flag is on; with both flags off, the type popup opens
     * with an empty list.
     */
    private void buildTypeOptions() throws Exception {
        typeOptions = new ArrayList<String>();
        //check configuration for adding Availability
        if (TempDataStore.getInstance().getBoolean("SHOW_AVAILBILITY_PERMANANT")) {
            typeOptions.add(getString(R.string.R_1000000000409));//Permanent
        }
        if (TempDataStore.getInstance().getBoolean("SHOW_AVAILBILITY_TEMPORARY")) {
            typeOptions.add(getString(R.string.R_1000000000410));//Temp
        }
    }

    /**
     * A null or empty code list leaves the descriptions empty. Sorting uses natural String order.
     */
    private void buildReasonOptions() throws Exception {
        this.reasonDescriptions = new ArrayList<String>();

        if (!UrlSettings.isEmptyList(this.reasonCodes)) {
            for (int i = 0; i < this.reasonCodes.size(); i++) {
                this.reasonDescriptions.add(this.reasonCodes.get(i).getCodeDescription());
            }
        }
        Collections.sort(this.reasonDescriptions);
    }

    /**
     * Lists the display names of the associates whose person id is not in the excluded list,
     * sorted. With a null or empty excluded list, every associate is listed.
     */
    private void buildAssociateOptions() throws Exception {
        associateNames = new ArrayList<>();
        List<Integer> excludedPersonIdList = TempDataStore.getInstance().getObject
            (new com.google.common.reflect.TypeToken<List<Integer>>() {
            }.getType(),  "EXCLUDED_PERSONID_LIST_FOR_REQUEST");
        if (!CommonUtils.isCollectionEmpty(associates)) {
            for (int i = 0; i < associates.size(); i++) {
                if (!CommonUtils.isCollectionEmpty(excludedPersonIdList)) {
                    if (!excludedPersonIdList.contains(associates.get(i).getPersonId())) {
                        associateNames.add(associates.get(i).getDisplayName());
                    }
                } else if (CommonUtils.isCollectionEmpty(excludedPersonIdList)) {
                    associateNames.add(associates.get(i).getDisplayName());
                }
            }
            Collections.sort(associateNames);
        }
    }

    /**
     * Rebuilds displayData from the current field text and the stored week keys, saves it, and
     * pushes the rotation count to the hours fragment. Failures are logged here and do not reach
     * the callers' catch blocks.
     */
    public void updateDisplayData() throws Exception{
        try {
            displayData = new RSMAvailDetailsDisplayData();
            displayData.setAssocName(mAddAvailName.getText().toString());
            // Only text exactly equal to the permanent label gives "P"; anything else, including
            // an empty field, gives "T".
            if (mAddAvailType.getText().toString().equals(getString(R.string.R_1000000000409))) {
                //Permenant
                displayData.setType("P");
                //check whther configured or not
                if (TempDataStore.getInstance().getBoolean("ENABLE_WEEK_END_DATE_SELECTION")) {
                    endWeekLayout.setVisibility(View.VISIBLE);
                } else {
                    endWeekLayout.setVisibility(View.GONE);
                }
            } else {
                //Temp
                displayData.setType("T");
                endWeekLayout.setVisibility(View.GONE);
            }

            // Rotations apply only to permanent availability with the rotations flag on, and the
            // count shown is weeklyRequests.size().
            if(TempDataStore.getInstance().getBoolean("AVAILBILITY_WITH_ROTATIONS") && displayData!=null && displayData.getType()!=null && displayData.getType().equals("P")){
                availRotationLL.setVisibility(View.VISIBLE);
                etRotations.setText(String.valueOf(weeklyRequests.size()));
            }else{
                availRotationLL.setVisibility(View.GONE);
                // Any other case trims the list down to entry 0. For example, 3 rotations become 1
                // when the type changes to temporary.
                if(!RfxCollectionUtils.isEmpty(weeklyRequests)){
                    RSMWeeklyRequestData data =weeklyRequests.get(0);
                    weeklyRequests.clear();
                    weeklyRequests.add(data);
                    etRotations.setText(String.valueOf(weeklyRequests.size()));
                }
            }

            // The yyyyMMdd keys are stored, not the formatted text shown in the fields.
            displayData.setWeekStartDate(startWeekSkey);
            displayData.setWeekEndDate(endWeekSkey);

            // When the flag is off, the status label is turned back into its code by searching
            // statusMap. A label with no match, such as an empty field, leaves the status code
            // unset.
            if (!TempDataStore.getInstance().getBoolean("AVAILABILITY_REQUEST")) {
                for (Map.Entry<String, String> entry : statusMap.entrySet()) {
                    if (entry.getValue().equals(mAvailStatusTV.getText().toString())) {
                        displayData.setStausCode(entry.getKey());
                        break;
                    }
                }
            } else { // availability requests always get status "A"
                displayData.setStausCode("A");
            }

            // Without a selected associate, the static loggedInAssociate supplies the person and
            // unit.
            if (selectedAssociate != null) {
                displayData.setPersonId(selectedAssociate.getPersonId());
                displayData.setUnitId(selectedAssociate.getHomeUnitId());
            } else {
                displayData.setPersonId(loggedInAssociate.getPersonId());
                displayData.setUnitId(loggedInAssociate.getHomeUnitId());
            }
            // The reason description is turned back into its code, and the first matching
            // description wins. A blank field stores "".
            if (!UrlSettings.isBlankString(availReasonTV.getText().toString())) {
                for (int i = 0; i < reasonCodes.size(); i++) {
                    if (reasonCodes.get(i).getCodeDescription().equals(availReasonTV.getText().toString())) {
                        displayData.setReasonCode(reasonCodes.get(i).getCodeValue());
                        break;
                    }
                }
            } else {
                displayData.setReasonCode("");
            }

            // Stored under the same key that onCreateView reads, so a later load of this screen
            // restores these values.
            TempDataStore.getInstance().putObject(new com.google.common.reflect.TypeToken<RSMAvailDetailsDisplayData>() {
                }.getType(),
                "ROSTER_AVAIL_DATA", displayData);
            // Tells the hours fragment's shared instance the current rotation count together with
            // the new data.
            RSMAddAvailHoursFragment.getInstance().updateRotationCount(weeklyRequests.size(),displayData);
        } catch (Exception e) {
            AppLogger.error(logTag,e);
        }
    }

    /**
     * Implemented by the host activity. It receives the person id when an associate comes in
     * through the arguments or is picked.
     */
    public interface AssociateSelectedListener {
        void onPersonIdSelected(int personId);
    }

    @OnClick(R.id.edtAvailAssociate)
    void onEditAssociateClicked() {
        try {
            //associate only editable in add mode
            if (isAddMode && !associateFixed) {
                new DropDownPopup(getActivity(), mAddAvailName, this.associateNames,
                    new DropDownPopup.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(String item) {
                            mAddAvailName.setText(item);
                            try {
                                for (int i = 0; i < associates.size(); i++) {
                                    // Associates are matched by display name, so with duplicate
                                    // names the last one checked becomes selectedAssociate.
                                    if (associates.get(i).getDisplayName().equals(item)) {
                                        if (loggedInPersonId ==  associates.get(i).getPersonId()) {
                                            isLoggedInUserRequest = true;
                                            // Picking the logged-in user fills the status with the
                                            // label of code "R"; picking anyone else clears the
                                            // status.
                                            mAvailStatusTV.setText(statusMap.get("R"));
                                        }else {
                                            isLoggedInUserRequest = true;
                                            mAvailStatusTV.setText("");
                                        }
                                        selectedAssociate = associates.get(i);
                                        // Also overwrites the static fallback that
                                        // updateDisplayData and checkAvailability use when
                                        // selectedAssociate is null.
                                        loggedInAssociate = associates.get(i);
                                        listener.onPersonIdSelected(associates.get(i).getPersonId());
                                    }
                                }
                                // Runs after the loop. If no name matched, it checks the
                                // previously selected associate again.
                                checkAvailability(selectedAssociate);
                            } catch (Exception e) {
                                clearActivityTitle();
                                AppLogger.error(logTag,e);
                            }
                        }
                    });
            }
        } catch (Exception e) {
            AppLogger.error(logTag,e);
        }
    }

    // asks the server whether the associate may get an availability request starting this week
    private void checkAvailability(RSMSchActiveUsersData associateData){
        try{
            // Sends the start of the current week, in yyyyMMdd form, as both date arguments, not
            // the start key the user picked.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd",
                Locale.getDefault());
            Date startOfWeek = CommonUtils.startOfWeek(new Date());
            String currentStartDate = sdf.format(startOfWeek);
            String associateId = "";

            if(associateData!=null){
                associateId = associateData.getEmployeeId();
            }else {
                associateId = loggedInAssociate.getEmployeeId();
            }

            // The logged-in user id is read from the stored login context JSON under
            // userBasicDetails.userId. A missing key throws and is logged by the catch below.
            String loginContextJson = TempDataStore.getInstance().getObject(
                new TypeToken<String>() {
                }.getType(),  "LOGIN_CONTEXT_DATA");
            JSONObject loginContext = new JSONObject(loginContextJson);
            JSONObject userBasicDetails = loginContext.getJSONObject("userBasicDetails");
            String loggedInUser = userBasicDetails.getString("userId");

            AvailabilityApi api= RemoteApi.createService(AvailabilityApi.class, UrlSettings.getServerUrl(getActivity()) ,getActivity());
            // The call runs asynchronously. On Android, Retrofit delivers the callbacks on the
            // main thread, so they may update views directly.
            api.checkAvailabilityEligibility(associateId, loggedInUser, currentStartDate, currentStartDate).enqueue(new Callback<Boolean>() {
                @Override
                public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                    try{
                        // A true result from handleResponse is treated like a refusal: Next is
                        // hidden and the message dialog appears.
                        if (!RemoteApi.handleResponse(getContext(), response)) {
                            // An eligible associate also triggers a rebuild, so new week keys
                            // reach displayData only when the check succeeds.
                            if(response.body()){
                                isAvailabilityValid = true;
                                updateDisplayData();
                                btnNext.setVisibility(View.VISIBLE);
                            }else {
                                btnNext.setVisibility(View.GONE);
                                isAvailabilityValid = false;
                                showMessageDialog(getActivity().getString(R.string.R_1000000000114),getString(R.string.R_1000000001164));
                            }
                        }else {
                            btnNext.setVisibility(View.GONE);
                            isAvailabilityValid = false;
                            showMessageDialog(getActivity().getString(R.string.R_1000000000114),getString(R.string.R_1000000001164));
                        }
                    }catch (Exception e){
                        clearActivityTitle();
                        AppLogger.error(logTag,e);
                    }
                }

                @Override
                public void onFailure(Call<Boolean> call, Throwable t) {
                    // A network failure only logs and resets the title. isAvailabilityValid and
                    // the Next button keep their previous state.
                    AppLogger.warn(logTag, t.getMessage());
                    resetActivityTitle("");
                }
            });
        }catch (Exception e) {
            AppLogger.error(logTag,e);
        }
    }


    @OnClick(R.id.availStatusTV)
    void onStatusClicked(View view) {
        try {
                // The status can be changed only in view mode, for an associate that was not
                // supplied, and on a request that is not the logged-in user's own.
                if (!isAddMode && !associateFixed && !isLoggedInUserRequest) {
                    new TaskDropDownPopup(view, getActivity(), mAvailStatusTV, statusOptions, 0,
                        new TaskDropDownPopup.ItemSelectListener() {

                            @Override
                            public void onItemSelected(String item, RSMTaskListData task) {
                                mAvailStatusTV.setText(item);
                                try {
                                    updateDisplayData();
                                } catch (Exception e) {
                                    clearActivityTitle();
                                    AppLogger.error(logTag,e);
                                }
                                // Marks the hours fragment as edited after the status changes.
                                RSMAddAvailHoursFragment.getInstance().setEdited(true);
                            }
                        });
                }
        } catch (Exception e) {
            AppLogger.error(logTag,e);
        }
    }

    @OnClick(R.id.edtAvailType)
    void onEditTypeClicked() {
        try {
            // The type can be changed only in add mode. A pick rebuilds displayData, which also
            // shows or hides the end-week and rotation rows.
            if (isAddMode) {
                new DropDownPopup(getActivity(), mAddAvailType, typeOptions,
                    new DropDownPopup.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(String item) {
                            mAddAvailType.setText(item);
                            try {
                                updateDisplayData();
                            } catch (Exception e) {
                                clearActivityTitle();
                                AppLogger.error(logTag,e);
                            }
                        }
                    });
            }
        } catch (Exception e) {
            AppLogger.error(logTag,e);
        }
    }

    @OnClick(R.id.availReasonTV)
    void onReasonClicked() {
        try {
            // Unlike the other pickers, the reason can be changed in either mode. Each pick marks
            // the hours fragment as edited.
            new DropDownPopup(getActivity(), availReasonTV, reasonDescriptions,
                new DropDownPopup.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(String item) {
                        availReasonTV.setText(item);
                        try {
                            updateDisplayData();
                        } catch (Exception e) {
                            clearActivityTitle();
                            AppLogger.error(logTag,e);
                        }
                        RSMAddAvailHoursFragment.getInstance().setEdited(true);
                    }
                });
        } catch (Exception e) {
            AppLogger.error(logTag,e);
        }
    }

    @OnClick({R.id.edtAvailStartWeek, R.id.LL_start_week})
    void onStartWeekClick(View view) {
        try {
            // The first argument, true, opens the picker for the start week. The chosen key is
            // kept for displayData and eligibility is checked again.
            if (isAddMode) {
                int[] coords = new int[2];
                mAddAvailStartWeek.getLocationOnScreen(coords);
                new AvailWeekSelectPopup(true, weekCalendar,
                    getActivity(), mAddAvailStartWeek, startWeekLayout,
                    new AvailWeekSelectPopup.DateSelectListener() {
                        @Override
                        public void onDateSelected(String item, String skey) {
                            startWeekSkey = skey;
                            mAddAvailStartWeek.setText(item);
                            try {
                               checkAvailability(selectedAssociate);
                            } catch (Exception e) {
                                clearActivityTitle();
                                AppLogger.error(logTag,e);
                            }
                        }
                    });
            }
        } catch (Exception e) {
            AppLogger.error(logTag,e);
        }
    }

    @OnClick({R.id.edtAvailEndWeek, R.id.LL_end_week})
    void onEndWeekClick(View view) {
        try {
            // Works like the start-week picker, with false for the end week. The chosen key
            // reaches displayData through the rebuild after a successful check.
            if (isAddMode) {
                int[] coords = new int[2];
                mAddAvailStartWeek.getLocationOnScreen(coords);
                new AvailWeekSelectPopup(false, weekCalendar,
                    getActivity(), mAddAvailEndWeek, endWeekLayout,
                    new AvailWeekSelectPopup.DateSelectListener() {
                        @Override
                        public void onDateSelected(String item, String skey) {
                            endWeekSkey = skey;
                            mAddAvailEndWeek.setText(item);
                            try {
                                checkAvailability(selectedAssociate);
                            } catch (Exception e) {
                                clearActivityTitle();
                                AppLogger.error(logTag,e);
                            }
                        }
                    });
            }
        } catch (Exception e) {
            AppLogger.error(logTag,e);
        }
    }

    @OnClick(R.id.btn_next)
    public void onNextButtonClicked() {
        try {
            // The host must implement AvailDetailsListener; if it does not, the cast throws and
            // the exception is only logged. The data passed on is displayData as it stood after
            // the last rebuild.
            if (validateInput()) {
                ((AvailDetailsListener) getActivity()).onAvailDetailsLoaded(displayData);
            } else {
                ((AvailDetailsListener) getActivity()).onAvailDetailsInvalid();
            }
        } catch (Exception e) {
            AppLogger.error(logTag,e);
        }
    }

    @OnClick(R.id.etRotations)
    public void onRotationClicked(){
        // Offers 1 to 6 rotations, and only in add mode.
        if(isAddMode){
            List<String> count = new ArrayList<>();
            for(int i=1; i<=6 ;i++){
                count.add(String.valueOf(i));
            }
            new DropDownPopup(getActivity(), etRotations, count,
                new DropDownPopup.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(String item) {
                        try{
                            etRotations.setText(item);
                            // Resizes weeklyRequests to the picked count. For example, at size 3 a
                            // pick of 1 removes the last entry twice, and at size 1 a pick of 4
                            // appends three blank requests.
                            if(weeklyRequests.size() > Integer.parseInt(item)){
                                do {
                                    weeklyRequests.remove(weeklyRequests.size()-1);
                                }while (Integer.parseInt(item) != weeklyRequests.size());
                            }else if(weeklyRequests.size() < Integer.parseInt(item)){
                                do{
                                    weeklyRequests.add(new RSMWeeklyRequestData());
                                }while (Integer.parseInt(item) != weeklyRequests.size());
                            }
                            // The hours fragment first gets the new count with the previous
                            // displayData. The rebuild then sends the count again with the new
                            // data.
                            RSMAddAvailHoursFragment.getInstance().updateRotationCount(Integer.parseInt(item), displayData);
                            updateDisplayData();
                        }catch (Exception e){
                            clearActivityTitle();
                            AppLogger.error(logTag,e);
                        }
                    }
                });
        }
    }

    /**
     * Checks in order: name, add-mode eligibility, type, start week. The first failure shows its
     * message and returns false. The end week is not required, because every path after the
     * start-week check returns true.
     */
    private boolean validateInput() throws Exception {
        String title=getResources().getString(R.string.R_1000000000114);
        if (CommonUtils.isNullOrBlank(mAddAvailName.getText().toString())) {
            showMessageDialog(title, getResources().getString(R.string.R_1000000000204));
            return false;
        }
        if(!isAvailabilityValid && isAddMode){
            showMessageDialog(title, getString(R.string.R_1000000001164));
            return false;
        }
        if (CommonUtils.isNullOrBlank(mAddAvailType.getText().toString())) {
            showMessageDialog(title, getResources().getString(R.string.R_1000000000205));
            return false;
        }
        if (CommonUtils.isNullOrBlank(mAddAvailStartWeek.getText().toString())) {
            showMessageDialog(title, getResources().getString(R.string.R_1000000000202));
            return false;
        }
        if (CommonUtils.isNullOrBlank(mAddAvailEndWeek.getText().toString())){
            return true;
        }
        if(!CommonUtils.isNullOrBlank(mAddAvailEndWeek.getText().toString()) && !CommonUtils.isNullOrBlank(mAddAvailStartWeek.getText().toString()))
        {
        return true;
        }
        return true;
    }
}
