/*
 * Lets the user set up a store walk: choose a walk type and a store, and for scheduled walks also
 * a profile permit and a user, then set dates, time and text and submit. Choices cascade. Picking
 * a walk type loads its stores, picking a store in schedule or reschedule mode loads permits, and
 * picking a permit loads users, with each setter clearing the choices below it. Pickers run as
 * separate activities whose results return through onActivityResult by request code. Intent extras
 * set the mode: new walk, scheduled walk (permitType "S"), reschedule, or recorded response. In
 * reschedule mode each server list is matched against ids from the intent, so the chain reselects
 * itself. Submission posts a multipart form, and an OK reply opens the new walk or confirms the
 * schedule.
 */
package com.valmeza.android.components.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.components.dataservices.FormService;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.events.UpdateFormEvent;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.deserializers.SurveyDataDeserializer;
import com.valmeza.android.storepulse.project.surveys.models.SurveyResponse;
import com.valmeza.android.storepulse.project.surveys.models.SurveyWalk;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.models.DistributionItem;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.models.DistributionResponse;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.models.ModelInfo;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.models.UserInfo;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.models.UserListResponse;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.models.WalkPermit;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.models.WalkPermitResponse;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.models.WalkTypeResponse;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Handles every click itself through onClick. setLayout, setHeaderTitle and the progress dialog
 * helpers are not defined here and come from LogoutActivity or its ancestors.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class StartWalkActivity extends LogoutActivity implements View.OnClickListener {
    // Log tag passed to AppLogger when an exception is caught during submission or the parent-unit
    // lookup.
    private static final String TAG = StartWalkActivity.class.getSimpleName();

    // Read by announcedVisitValue only when the screen is scheduling a walk.
    private RadioButton yesRadio;
    private EditText walkTitleEdit;
    private EditText walkDescEdit;
    private EditText participantEdit;

    private TextView walkTypeText;
    private TextView storeText;
    private TextView profileText;
    private TextView userText;

    private TextView startDateText;
    private TextView endDateText;
    private TextView startTimeText;

    // Clicking timeView, fromDateView and toDateView opens the pickers; setWalkType and the
    // record-response mode enable or disable them.
    private View timeView;
    private View fromDateView;
    private View toDateView;

    // Disabled only in record-response mode, together with the radios and picker rows.
    private View dateView;
    // While a load runs its bar is visible, and onClick uses that visibility as a busy flag to
    // refuse opening the matching search or the next step.
    ProgressBar walkTypeProgress, storeProgress, profileProgress, userProgress;

    // Request codes for the date picker. setWalkType also feeds a literal 12 into
    // onActivityResult, which reaches this from-date branch.
    private final int fromDateRequestCode = 12;
    private final int toDateRequestCode = 13;

    // A 12-hour pattern with an AM/PM marker, used both to show the start time and to parse it
    // back. For example, hour 14 and minute 5 display as "02:05 PM".
    String timeFormat = "hh:mm a";
    // Filled from the intent's "announcedVisit" extra ("Y" means true); only meaningful in
    // record-response or reschedule mode.
    boolean announcedVisit;
    // startCalendar carries both the start date and the time of day. endCalendar is shown and sent
    // only as a date.
    Calendar startCalendar = Calendar.getInstance();
    Calendar endCalendar = Calendar.getInstance();

    // True only when the intent's permitType extra is exactly "S".
    private boolean isSchedulePermit; // S -> if schedule story walk
    // Both flags depend only on whether the extra key is present, never on its value.
    private boolean hasRecordResponse;
    private boolean isReschedule;

    // rescheduled story walk details
    private String modelId = "";
    // Ids passed in by the intent; the select...FromList helpers compare server lists against them
    // to restore a walk's earlier choices.
    private String formTraceId;
    private String storeId;
    private String profileId;
    private String departmentId;
    private String userId;

    // Set to true only when the server returns exactly one walk type and it was picked
    // automatically.
    boolean walkTypeAutoSelected = false;
    private boolean storeLocked = false;

    // The current choices, each null until picked or restored. They are saved in
    // onSaveInstanceState and cleared by the Clear button.
    ModelInfo selectedWalkType;
    DistributionItem selectedStore;
    private WalkPermit selectedWalkPermit; // profile and role
    private UserInfo selectedUser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The second argument tells setLayout whether the device is a tablet; the same check
        // decides dialog mode for the search screens.
        setLayout(R.layout.activity_walk_selection, AppUtils.isTablet(this));
        // FLAG_SECURE blocks screenshots and hides the window contents in the recent-apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // Keeps the soft keyboard closed when the screen opens, even though an EditText may take
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);
        bindViews();
        // Only a fresh start fetches walk types. After recreation, onRestoreInstanceState brings
        // the choices back from the bundle without new network calls.
        if (savedInstanceState == null)
            loadWalkTypes();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Calendar is Serializable, so both date and time survive recreation. The model objects
        // must also be Serializable because putSerializable accepts nothing else.
        outState.putSerializable("startCalendar", startCalendar);
        outState.putSerializable("endCalendar", endCalendar);
        outState.putSerializable("selectedWalkType", selectedWalkType);
        outState.putSerializable("storeModel", selectedStore);
        outState.putSerializable("walkPermit", selectedWalkPermit);
        outState.putSerializable("user", selectedUser);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate and after super restores view state. The calendars saved here
        // replace the ones bindViews may have built from the intent.
        startCalendar = (Calendar) savedInstanceState.getSerializable("startCalendar");
        endCalendar = (Calendar) savedInstanceState.getSerializable("endCalendar");
        // isRestored is true, so each setter only refills its label and skips clearing lower
        // choices and starting loads. A null entry leaves its field untouched because the setters
        // return early on null. In new-walk mode setWalkType also overwrites the title and
        // description that super just restored with the model's name and description.
        setWalkType((ModelInfo) savedInstanceState.getSerializable("selectedWalkType"), true);
        setStore((DistributionItem) savedInstanceState.getSerializable("storeModel"), true);
        setWalkPermit((WalkPermit) savedInstanceState.getSerializable("walkPermit"), true);
        setUser((UserInfo) savedInstanceState.getSerializable("user"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the date and time labels from the calendars every time the screen returns,
        // including after restore or a picker closes.
        refreshDateTime();
    }

    // Looks up views, wires the click listener, and reads the intent to choose the mode and
    // prefill fields. getIntent().getExtras() is dereferenced without a null check, so the
    // launching intent must carry extras.
    private void bindViews() {
        walkTitleEdit = findViewById(R.id.etTitle);
        walkDescEdit = findViewById(R.id.etWalkDesc);
        participantEdit = findViewById(R.id.etWalkParticipant);

        View announcedVisitView = findViewById(R.id.announcedVisitView);
        yesRadio = findViewById(R.id.yes);
        RadioButton noRadio = findViewById(R.id.no);

        startDateText = findViewById(R.id.tvWalkDate);
        endDateText = findViewById(R.id.tvWalkEndDate);
        startTimeText = findViewById(R.id.tvWalkTime);

        walkTypeText = findViewById(R.id.tvWalkType);
        storeText = findViewById(R.id.tvStore);
        profileText = findViewById(R.id.tvProfile);
        userText = findViewById(R.id.tvUser);

        View profileView = findViewById(R.id.profileView);
        View userView = findViewById(R.id.userView);
        timeView = findViewById(R.id.timeView);
        fromDateView = findViewById(R.id.fromDateView);
        toDateView = findViewById(R.id.toDateView);

        walkTypeProgress = findViewById(R.id.walkTypeProgressBar);
        storeProgress = findViewById(R.id.storeProgressBar);
        profileProgress = findViewById(R.id.profileProgressBar);
        userProgress = findViewById(R.id.userProgressBar);

        dateView = findViewById(R.id.dateView);

        ImageButton btnBack = findViewById(R.id.ib_back_navigation);
        btnBack.setVisibility(View.VISIBLE);
        Button startBtn = findViewById(R.id.btnStart);

        btnBack.setOnClickListener(this);
        timeView.setOnClickListener(this);
        fromDateView.setOnClickListener(this);
        toDateView.setOnClickListener(this);
        startBtn.setOnClickListener(this);

        findViewById(R.id.btnClear).setOnClickListener(this);
        findViewById(R.id.viewWalkType).setOnClickListener(this);
        findViewById(R.id.viewStore).setOnClickListener(this);

        findViewById(R.id.profileView).setOnClickListener(this);
        findViewById(R.id.userView).setOnClickListener(this);

        // back button to "delete" icon
        if (AppUtils.isTablet(this)) {
            btnBack.setImageResource(R.drawable.ic_action_delete);
        }

        isSchedulePermit = "S".equals(getIntent().getExtras().getString("permitType"));
        hasRecordResponse = getIntent().getExtras().containsKey("recordResponse");
        isReschedule = getIntent().getExtras().containsKey("rescheduleWalk");
        // A recorded response or a reschedule arrives with an existing walk's details, which are
        // copied into fields and text boxes here.
        if (hasRecordResponse || isReschedule) {
            modelId = getIntent().getExtras().getString("modelId");
            formTraceId = getIntent().getExtras().getString("formTraceId");
            announcedVisit = "Y".equals(getIntent().getExtras().getString("announcedVisit"));
            String timeStr = getIntent().getExtras().getString("startTime");
            String dateStr = getIntent().getExtras().getString("startDate");
            walkTitleEdit.setText(getIntent().getExtras().getString("walkName"));
            walkDescEdit.setText(getIntent().getExtras().getString("walkDesc"));
            participantEdit.setText(getIntent().getExtras().getString("walkParticipant"));
            // rescheduled story walk details
            participantEdit.setText(getIntent().getExtras().getString("walkParticipant"));
            storeId = getIntent().getExtras().getString("store");
            profileId = getIntent().getExtras().getString("profileId");
            departmentId = getIntent().getExtras().getString("departmentId");
            userId = getIntent().getExtras().getString("userId");

            // Clear is hidden because it would wipe the prefilled choices that these modes depend
            // on.
            findViewById(R.id.btnClear).setVisibility(View.GONE);

            // A recorded response also locks the announced-visit choice and all date and time
            // pickers. A reschedule leaves them editable so a new date and time can be set.
            if (hasRecordResponse) {
                noRadio.setEnabled(false);
                yesRadio.setEnabled(false);
                dateView.setEnabled(false);
                fromDateView.setEnabled(false);
                toDateView.setEnabled(false);
                timeView.setEnabled(false);
            }

            walkTitleEdit.setEnabled(false);
            walkDescEdit.setEnabled(false);

            // load details, set walk attributes
            if (announcedVisit) {
                yesRadio.setChecked(true);
                noRadio.setChecked(false);
            } else {
                yesRadio.setChecked(false);
                noRadio.setChecked(true);
            }

            // The date comes from the startDate string in the app's date pattern, and only the
            // hour and minute come from startTime. For example, startTime "03:30 PM" sets
            // HOUR_OF_DAY 15 and MINUTE 30 on the parsed day, whose other time fields stay at
            // midnight.
            try {
                Date startDate = new SimpleDateFormat(AppUtils.getDateFormatPattern(),
                        Locale.getDefault()).parse(dateStr);
                Date startTime = new SimpleDateFormat(timeFormat, Locale.getDefault()).parse(timeStr);

                Calendar calTime = Calendar.getInstance();
                calTime.setTime(startTime);

                startCalendar.setTime(startDate);
                startCalendar.set(Calendar.HOUR_OF_DAY, calTime.get(Calendar.HOUR_OF_DAY));
                startCalendar.set(Calendar.MINUTE, calTime.get(Calendar.MINUTE));

                // The end date starts equal to the start moment.
                endCalendar.setTime(startCalendar.getTime());
            } catch (ParseException e) {
                // If either string fails to parse, nothing has been applied yet. The start resets
                // to now and endCalendar keeps the value it got when the activity was created.
                startCalendar = Calendar.getInstance();
            }
        }

        // Scheduling and rescheduling show the announced-visit, profile and user rows under the
        // schedule title. Rescheduling also disables the selection labels and relabels the submit
        // button; a new walk hides those rows.
        if (isSchedulePermit || isReschedule) {
            announcedVisitView.setVisibility(View.VISIBLE);
            profileView.setVisibility(View.VISIBLE);
            userView.setVisibility(View.VISIBLE);
            setHeaderTitle(getString(R.string.SCHEDULE_WALK));
            if (isReschedule) {
                walkTypeText.setEnabled(false);
                storeText.setEnabled(false);
                profileText.setEnabled(false);
                userText.setEnabled(false);
                startBtn.setText(getString(R.string.RESCHEDULE_WALK));
            } else {
                startBtn.setText(getString(R.string.SAVE));
            }
        } else {
            announcedVisitView.setVisibility(View.GONE);
            profileView.setVisibility(View.GONE);
            userView.setVisibility(View.GONE);
            setHeaderTitle(getString(R.string.NEW_WALK));
            startBtn.setText(getString(R.string.START));
        }
    }

    private void refreshDateTime() {
        updateDateText();
        updateTimeText();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; every id wired in bindViews has a case here.
        switch (v.getId()) {
            case R.id.ib_back_navigation:
                onBackPressed();
                break;
            case R.id.btnStart:
                // validateInput has already checked that the walk type and store are set, and in
                // schedule modes the permit, so they are non-null below.
                if (validateInput()) {
                    if (isSchedulePermit || isReschedule) {
                        // check unit permit of selected unit
                        if (AppUtils.getMaxOrgLevel().equalsIgnoreCase(
                                String.valueOf(selectedWalkPermit.getUnitLevel()))) {
                            startWalk(selectedStore.getKey(), selectedStore.getDescription());
                        } else {
                            loadParentUnit();
                        }
                    } else {
                        // A new walk sends empty unit values. buildWalkParams uses these two
                        // arguments only in the schedule branch.
                        startWalk("", "");
                    }
                }
                break;
            // Resets all four choices, their labels, the three text boxes and both calendars to
            // the current moment. It does not re-enable date controls that a walk type may have
            // disabled.
            case R.id.btnClear:
                selectedWalkType = null;
                selectedWalkPermit = null;
                selectedUser = null;
                selectedStore = null;

                walkTypeText.setText("");
                userText.setText("");
                profileText.setText("");
                storeText.setText("");


                walkTitleEdit.setText("");
                walkDescEdit.setText("");
                participantEdit.setText("");

                startCalendar = Calendar.getInstance();
                endCalendar = Calendar.getInstance();

                updateDateText();
                updateTimeText();
                break;
            case R.id.timeView:
                openTimePicker();
                break;
            case R.id.viewWalkType:
                // A tap while walk types are still loading is ignored without any message.
                if (walkTypeProgress.getVisibility() != View.VISIBLE) {
                    openWalkTypeSearch();
                }
                break;
            case R.id.viewStore:
                // When storeLocked is true the tap does nothing. Otherwise a store can be searched
                // only after a walk type is chosen and its store list has finished loading.
                if (!storeLocked)
                    if (selectedWalkType == null || storeProgress.getVisibility() == View.VISIBLE) {
                        showError(getString(R.string.SELECT_WALK_ERR));
                    } else {
                        openStoreSearch();
                    }
                break;
            case R.id.profileView:
                // The permit search needs a store, and refuses while permits are still loading.
                if (selectedStore == null || profileProgress.getVisibility() == View.VISIBLE) {
                    showError(getString(R.string.SELECT_STORE_MSG));
                } else {
                    openWalkPermitSearch();
                }
                break;
            case R.id.userView:
                // The user search needs a permit, and refuses while users are still loading.
                if (selectedWalkPermit == null || userProgress.getVisibility() == View.VISIBLE) {
                    showError(getString(R.string.SELECT_PROFILE_MSG));
                } else {
                    openUserSearch();
                }
                break;
            case R.id.fromDateView:
                openDatePicker(fromDateRequestCode);
                break;
            case R.id.toDateView:
                openDatePicker(toDateRequestCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    // The extra's key, not its empty value, tells SearchActivity which list to show. Tablets add
    // dialog mode. The choice comes back under request code 1111 as "WALK_TYPE".
    private void openWalkTypeSearch() {
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("WALK_TYPES", "");
        if (AppUtils.isTablet(this)) {
            intent.putExtra("DIALOG_MODE", true);
        }
        startActivityForResult(intent, 1111);
    }

    // Same pattern for stores; the result returns under 1112 as "STORE".
    private void openStoreSearch() {
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("DISTRIBUTION_LIST", "");
        if (AppUtils.isTablet(this)) {
            intent.putExtra("DIALOG_MODE", true);
        }
        startActivityForResult(intent, 1112);
    }

    // Same pattern for permits; the result returns under 1115 as "WALK_PERMIT". loadWalkPermits
    // also opens this directly when several permits come back.
    private void openWalkPermitSearch() {
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("WALK_PERMIT_LIST", "");
        if (AppUtils.isTablet(this)) {
            intent.putExtra("DIALOG_MODE", true);
        }
        startActivityForResult(intent, 1115);
    }

    // Same pattern for users; the result returns under 1116 as "USER".
    private void openUserSearch() {
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("USER_LIST", "");
        if (AppUtils.isTablet(this)) {
            intent.putExtra("DIALOG_MODE", true);
        }
        startActivityForResult(intent, 1116);
    }

    // Both request codes seed the picker with the current start and end dates, parsed back from
    // their labels in the app's date pattern. If either label fails to parse, both fall back to
    // today. The request code alone tells onActivityResult whether the start or the end date was
    // picked.
    private void openDatePicker(int requestCode) {
        Intent intent = new Intent(this, DatePickerActivity.class);
        Bundle extras = new Bundle();
        SimpleDateFormat sdf = new SimpleDateFormat(AppUtils.getDateFormatPattern(), Locale.getDefault());
        try {
            if (requestCode == fromDateRequestCode) {
                extras.putSerializable("FROM_DATE", sdf.parse(startDateText.getText().toString()));
                extras.putSerializable("TO_DATE", sdf.parse(endDateText.getText().toString()));
            } else {
                extras.putSerializable("FROM_DATE", sdf.parse(startDateText.getText().toString()));
                extras.putSerializable("TO_DATE", sdf.parse(endDateText.getText().toString()));
            }
        } catch (Exception ignored) {
            extras.putSerializable("FROM_DATE", new Date());
            extras.putSerializable("TO_DATE", new Date());
        }
        // Unlike the search screens, the date picker always gets the DIALOG_MODE marker, plus
        // SINGLE_MODE; both are passed by key with empty values.
        extras.putString("DIALOG_MODE", "");
        extras.putString("SINGLE_MODE", "");
        intent.putExtras(extras);
        startActivityForResult(intent, requestCode);
    }

    // Seeds the picker with startCalendar's 24-hour hour and minute; the result returns under
    // 1114.
    private void openTimePicker() {
        Intent intent = new Intent(this, TimePickerActivity.class);
        intent.putExtra("HOURS", startCalendar.get(Calendar.HOUR_OF_DAY));
        intent.putExtra("MINUTES", startCalendar.get(Calendar.MINUTE));
        startActivityForResult(intent, 1114);
    }

    // Checks in a fixed order and stops at the first gap: walk type, title, description, store,
    // then the permit in schedule modes. Choices get a toast, and text boxes get focus and an
    // inline error. The user is never required, and buildWalkParams sends an empty user when none
    // is chosen.
    private boolean validateInput() {
        if (selectedWalkType == null) {
            AppUtils.showToastMessage(this, getString(R.string.WALK_TYPE_ERR));
            return false;
        }
        if (TextUtils.isEmpty(walkTitleEdit.getText())) {
            walkTitleEdit.requestFocus();
            walkTitleEdit.setError(getString(R.string.FIELD_MANDATORY));
            return false;
        }
        if (TextUtils.isEmpty(walkDescEdit.getText())) {
            walkDescEdit.requestFocus();
            walkDescEdit.setError(getString(R.string.FIELD_MANDATORY));
            return false;
        }
        if (selectedStore == null) {
            AppUtils.showToastMessage(this, getString(R.string.WALK_STR_ERR));
            return false;
        }
        if (isSchedulePermit || isReschedule) {
            if (selectedWalkPermit == null) {
                AppUtils.showToastMessage(this, getString(R.string.SELECT_PROFILE_MSG));
                return false;
            }
        }
        return true;
    }

    // Routes picker and search results by request code. setWalkType also calls it directly with
    // built intents to force the start to the current moment.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only the hour and minute change, so the chosen start date is kept.
            case 1114:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        int hours = bundle.getInt("HOURS");
                        int minutes = bundle.getInt("MINUTES");
                        startCalendar.set(Calendar.HOUR_OF_DAY, hours);
                        startCalendar.set(Calendar.MINUTE, minutes);
                        updateTimeText();
                    }
                }
                break;
            case 1115:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        setWalkPermit((WalkPermit)
                                bundle.getSerializable("WALK_PERMIT"), false);
                    }
                }
                break;
            case 1116:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        setUser((UserInfo) bundle.getSerializable("USER"));
                    }
                }
                break;
            case 1111:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Bundle bundle = data.getExtras();
                    // The extra is checked before reading, so a result without a walk type leaves
                    // the current choice and its dependent lists alone.
                    if (bundle != null && bundle.containsKey("WALK_TYPE")) {
                        setWalkType((ModelInfo) bundle.getSerializable("WALK_TYPE"), false);
                    }
                }
                break;
            case 1112:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null && bundle.containsKey("STORE")) {
                        setStore((DistributionItem) bundle.getSerializable("STORE"), false);
                    }
                }
                break;
            // A missing date, or one before today's midnight, becomes the current moment. For
            // example, picking yesterday sets the start to now. Otherwise setTime replaces the
            // whole instant, so the earlier time of day is replaced by the one in the returned
            // Date.
            case fromDateRequestCode:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Bundle bundle = data.getExtras();
                    Date fromDate = null;
                    if (bundle != null && bundle.containsKey("FROM_DATE"))
                        fromDate = (Date) bundle.getSerializable("FROM_DATE");
                    Calendar todayCal = Calendar.getInstance();
                    AppUtils.clearTime(todayCal);
                    if (fromDate == null || fromDate.before(todayCal.getTime()))
                        startCalendar.setTime(new Date());
                    else
                        startCalendar.setTime(fromDate);
                    // If the new start is after the end, the end moves to the start so the range
                    // stays ordered.
                    if (!TextUtils.isEmpty(endDateText.getText().toString())) {
                        // to date was selcted
                        if (startCalendar.after(endCalendar)) {
                            // a new from date was selected and
                            // it is after existing to date
                            endCalendar.setTime(startCalendar.getTime());
                        }
                    }
                    updateDateText();
                }
                break;
            case toDateRequestCode:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Bundle bundle = data.getExtras();
                    Date toDate = null;
                    // The picker runs in single mode and returns its one date under "FROM_DATE"
                    // even for the end date.
                    if (bundle != null && bundle.containsKey("FROM_DATE")) // send FROM_DATE ALWAYS
                        toDate = (Date) bundle.getSerializable("FROM_DATE");
                    // A missing date leaves the end unchanged.
                    if (toDate != null)
                        endCalendar.setTime(toDate);
                    if (!TextUtils.isEmpty(startDateText.getText().toString())) {
                        // from date was selcted
                        if (startCalendar.after(endCalendar)) {
                            endCalendar.setTime(startCalendar.getTime());
                        }
                    }
                    updateDateText();
                }
                break;
        }
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    private ArrayList<ModelInfo> filterWalkTypes(ArrayList<ModelInfo> walkTypes) {
        ArrayList<ModelInfo> walkList = walkTypes;
        return walkList;
    }

    // Sends the session's domain, user, token, profile, department, unit and language, plus the
    // intent's scheduleType. Record-response and reschedule modes send the walk's modelId instead
    // of permitType. The progress bar stays visible until a callback hides it, which keeps the
    // walk-type search closed until then.
    private void loadWalkTypes() {
        walkTypeProgress.setVisibility(View.VISIBLE);
        FormService service = ApiClient.createService(this, FormService.class, WalkTypeResponse.class,
                AppUtils.getServerUrl(this));
        HashMap<String, String> params = new HashMap<>();
        params.put("domainId", AppUtils.getDomainId(this));
        params.put("userId", AppUtils.getUserId());
        params.put("authToken", AppUtils.getAuthToken(this));
        params.put("profileId", AppUtils.getProfileId());
        params.put("departmentId", AppUtils.getDeptId());
        params.put("storeId", AppUtils.getUnitId());
        params.put("langCode", AppUtils.getLangCode());
        params.put("scheduleType", getIntent().getExtras().getString("scheduleType"));

        if (hasRecordResponse || isReschedule) {
            params.put("modelId", modelId);
        } else {
            params.put("permitType", getIntent().getExtras().getString("permitType"));
        }

        service.getWalkTypes(params, new Callback<WalkTypeResponse>() {
            @Override
            public void success(WalkTypeResponse walkTypeResponse, Response response) {
                walkTypeProgress.setVisibility(View.GONE);
                if (walkTypeResponse != null && walkTypeResponse.getWalkTypeData() != null) {
                    ArrayList<ModelInfo> modelInfos = walkTypeResponse.getWalkTypeData().getWalkTypeList();

                    // Record-response mode also takes this branch. The list is cached in
                    // GlobalData under "28". If exactly one type returns it is picked, which
                    // starts the store load.
                    if (!isReschedule) {
                        modelInfos = filterWalkTypes(modelInfos);
                        GlobalData.getInstance().put("28", modelInfos);

                        if (modelInfos != null && modelInfos.size() == 1) {
                            setWalkType(modelInfos.get(0), false);
                            walkTypeAutoSelected = true;
                        }
                    } else {
                        // selection from reschedule walk
                        selectWalkTypeFromList(modelInfos);
                    }

                } else {
                    // A missing response body or missing data shows a generic error;
                    // walkTypeProgress is already hidden.
                    showError(getString(R.string.ART_ERROR));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                walkTypeProgress.setVisibility(View.GONE);
                // show error message
                showError(getString(R.string.NO_DATA_MSG));
            }
        });
    }

    private void loadDistribution(String modelId) {

        // The permit code sent with the store request depends on the mode. Scheduling gives "S", a
        // recorded response "R", and anything else "A", including a reschedule without the
        // schedule permit.
        String permitType = isSchedulePermit ? "S" :
                hasRecordResponse ? "R" : "A";

        FormService service = ApiClient.createService(this, FormService.class, DistributionResponse.class,
                AppUtils.getServerUrl(this));
        storeProgress.setVisibility(View.VISIBLE);

        service.getDistribution(AppUtils.getDomainId(this), AppUtils.getUserId(), modelId, AppUtils.getAuthToken(this),
                permitType, AppUtils.getLangCode(), new Callback<DistributionResponse>() {
                    @Override
                    public void success(DistributionResponse distributionResponse, Response response) {
                        storeProgress.setVisibility(View.GONE);
                        if (distributionResponse != null && distributionResponse.getData() != null) {
                            ArrayList<DistributionItem> distributionList =
                                    distributionResponse.getData().getDistributionList();
                            // New walks cache the list under "29" and pick the store automatically
                            // when only one comes back. Reschedule and record-response modes match
                            // the intent's storeId instead.
                            if (!isReschedule && !hasRecordResponse) {
                                GlobalData.getInstance().put("29", distributionList);

                                if (distributionList != null && distributionList.size() == 1) {
                                    setStore(distributionList.get(0), false);
                                }
                            } else {
                                // selection from reschedule walk
                                selectStoreFromList(distributionList);
                            }
                        } else {
                            showError(getString(R.string.ART_ERROR));
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        storeProgress.setVisibility(View.GONE);
                        // show error message
                        showError(getString(R.string.ART_ERROR));
                    }
                });
    }

    // Needs selectedWalkType to be set, which the store step guarantees. Scheduling sends permit
    // code "C"; otherwise the intent's permitType is passed. setStore catches anything thrown
    // here.
    private void loadWalkPermits() throws Exception {
        FormService service = ApiClient.createService(this, FormService.class, WalkPermitResponse.class,
                AppUtils.getServerUrl(this));
        profileProgress.setVisibility(View.VISIBLE);
        service.getWalkPermitData(AppUtils.getDomainId(this), selectedWalkType.getModelId(),
                isSchedulePermit ? "C" : getIntent().getExtras().getString("permitType"),
                AppUtils.getLangCode(), AppUtils.getUserEmail(), AppUtils.getAuthToken(this),
                new Callback<WalkPermitResponse>() {
                    @Override
                    public void success(WalkPermitResponse walkPermitResponse, Response response) {
                        profileProgress.setVisibility(View.GONE);
                        // Closes the blocking dialog that setStore opened before calling this.
                        dismissProgressDialog();
                        if (walkPermitResponse != null && walkPermitResponse.getWalkPermitData() != null) {
                            ArrayList<WalkPermit> permitList =
                                    walkPermitResponse.getWalkPermitData().getWalkPermitList();

                            // For new schedules a single permit is picked automatically, which
                            // loads users. With several, the permit search opens without a tap. A
                            // null list does nothing and shows no message.
                            if (!isReschedule) {
                                if (permitList != null) {
                                    GlobalData.getInstance().put("35", permitList);
                                    if (permitList.size() == 1) {
                                        setWalkPermit(permitList.get(0), false);
                                    } else {
                                        openWalkPermitSearch();
                                    }
                                }
                            } else {
                                // selection from reschedule walk
                                selectWalkPermitFromList(permitList);
                            }
                        }
                    }

                    // A failure only hides the indicators; no error is shown.
                    @Override
                    public void failure(RetrofitError error) {
                        profileProgress.setVisibility(View.GONE);
                        dismissProgressDialog();
                    }
                });
    }

    // Asks for users that match the chosen permit's profile, department and unit level at the
    // chosen store. selectedWalkPermit and selectedStore must be set; setWalkPermit calls this
    // only after both.
    private void loadUsers() {
        FormService service = ApiClient.createService(this, FormService.class, UserListResponse.class,
                AppUtils.getServerUrl(this));
        userProgress.setVisibility(View.VISIBLE);
        service.getUserList(AppUtils.getDomainId(this), AppUtils.getAuthToken(this),
                selectedWalkPermit.getProfileId(), selectedStore.getKey(),
                selectedWalkPermit.getDepartmentId(), String.valueOf(selectedWalkPermit.getUnitLevel()),
                AppUtils.getLangCode(), new Callback<UserListResponse>() {
                    @Override
                    public void success(UserListResponse userListResponse, Response response) {
                        userProgress.setVisibility(View.GONE);
                        dismissProgressDialog();
                        if (userListResponse != null && userListResponse.getUsers() != null) {
                            ArrayList<UserInfo> userList = userListResponse.getUsers();

                            // Outside reschedule the list is only cached under "30" and nothing is
                            // picked automatically; the user chooses from the user search.
                            // Rescheduling matches the intent's userId.
                            if (!isReschedule) {
                                GlobalData.getInstance().put("30", userList);

                            } else {
                                // selection from reschedule walk
                                selectUserFromList(userList);
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        dismissProgressDialog();
                        userProgress.setVisibility(View.GONE);
                    }
                });
    }

    @SuppressWarnings("linestyle,TypeMayBeWeakened")
    private void setWalkType(ModelInfo selObj, boolean isRestored) {
        if (selObj == null) return;
        selectedWalkType = selObj;

        // For a new walk whose type has futureFlag "N", the date and time controls are disabled
        // and dimmed. The start is then forced to now by feeding built results through the normal
        // result handling.
        if (!isSchedulePermit && !isReschedule && "N".equalsIgnoreCase(selectedWalkType.getFutureFlag())) {
            startDateText.setEnabled(false);
            startTimeText.setEnabled(false);
            timeView.setEnabled(false);
            fromDateView.setEnabled(false);
            toDateView.setEnabled(false);
            startDateText.setAlpha((float) 0.5);
            startTimeText.setAlpha((float) 0.5);

            Intent intent = new Intent();
            intent.putExtra("FROM_DATE", new Date());
            intent.putExtra("HOURS", Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
            intent.putExtra("MINUTES", Calendar.getInstance().get(Calendar.MINUTE));

            // Time first, then date. The from-date branch sees today's date, not a past one, so it
            // calls setTime with that instant and start and end end up at the current moment.
            onActivityResult(1114, Activity.RESULT_OK, intent);
            onActivityResult(12, Activity.RESULT_OK, intent);
        } else {
            startDateText.setEnabled(true);
            startTimeText.setEnabled(true);
            timeView.setEnabled(true);
            fromDateView.setEnabled(true);
            toDateView.setEnabled(true);
            startDateText.setAlpha((float) 1.0);
            startTimeText.setAlpha((float) 1.0);
        }
        walkTypeText.setText(selectedWalkType.getModelName());
        // Title and description are prefilled from the type only for a fresh walk; the other modes
        // keep the values from the intent.
        if (!hasRecordResponse && !isReschedule) {
            walkTitleEdit.setText(selectedWalkType.getModelName());
            walkDescEdit.setText(selectedWalkType.getModelDesc());
        }
        if (isRestored) return;

        // reset
        selectedStore = null;
        selectedWalkPermit = null;
        selectedUser = null;

        storeText.setText("");
        profileText.setText("");
        userText.setText("");

        // load store list
        loadDistribution(selectedWalkType.getModelId());
    }

    @SuppressWarnings("linestyle")
    private void setStore(DistributionItem selObj, boolean isRestored) {
        if (selObj == null) {
            return;
        }
        selectedStore = selObj;
        if ("-1".equals(selectedStore.getKey())) {
            selectedStore.setDescription(AppUtils.getUnitKey());
            selectedStore.setKey(AppUtils.getUnitId());
        }
        storeText.setText(selectedStore.getDescription());
        if (isRestored) return;

        if (isSchedulePermit || isReschedule) {
            try {
                // remove existing selections
                selectedWalkPermit = null;
                selectedUser = null;

                userText.setText("");
                profileText.setText("");

                showProgressDialog(getString(R.string.LOADING_TITLE));
                loadWalkPermits(); // callback opens a page if more than one item exists
            } catch (Exception e) {
                // failure to start loading is ignored
            }
        }
    }

    @SuppressWarnings("linestyle")
    private void setWalkPermit(WalkPermit selObj, boolean isRestored) {
        if (selObj == null) {
            return;
        }
        selectedWalkPermit = selObj;
        HashMap permitMap = null;
        Gson gson = AppUtils.createGson();
        permitMap = gson.fromJson(selectedWalkPermit.getPermitDesc(),
                new TypeToken<HashMap<String, String>>() {
                }.getType());
        String profNameStr = (String) permitMap.get("PROFILE" + "-" + selectedWalkPermit.getProfileId());
        String deptNameStr = (String) permitMap.get("DEPT" + "-" + selectedWalkPermit.getDepartmentId());
        profNameStr = TextUtils.isEmpty(profNameStr) ? "" : profNameStr;
        deptNameStr = TextUtils.isEmpty(deptNameStr) ? "" : " - " + deptNameStr;
        profileText.setText(profNameStr + deptNameStr);
        if (isRestored) return;

        // In schedule modes a new permit invalidates the chosen user, and the user list is fetched
        // again. Only the reschedule branch opens a progress dialog; both callbacks of loadUsers
        // dismiss it.
        if (isSchedulePermit || isReschedule) {

            // remove existing selections
            selectedUser = null;
            userText.setText("");

            if (isReschedule && (!TextUtils.isEmpty(userId) || !"-1".equals(userId))) {
                showProgressDialog(getString(R.string.LOADING_TITLE));
                loadUsers();
            } else {
                loadUsers();
            }
        }
    }

    @SuppressWarnings("linestyle")
    private void setUser(UserInfo selObj) {
        if (selObj == null) {
            return;
        }
        selectedUser = selObj;
        userText.setText(selectedUser.getUserName());
    }

    // The labels are also the source of truth for openDatePicker and buildWalkParams, which parse
    // them back with this same app pattern. Changing the pattern here alone would break those
    // parses.
    private void updateDateText() {
        SimpleDateFormat dateFormat = new
                SimpleDateFormat(AppUtils.getDateFormatPattern(), Locale.getDefault());
        startDateText.setText(dateFormat.format(startCalendar.getTime()));
        endDateText.setText(dateFormat.format(endCalendar.getTime()));
    }

    // The formatted time is upper-cased before display, so a lower-case "pm" from the locale shows
    // as "PM".
    private void updateTimeText() {
        SimpleDateFormat sdf = new SimpleDateFormat(timeFormat, Locale.getDefault());
        String date = sdf.format(startCalendar.getTime());
        startTimeText.setText(date.toUpperCase());
    }

    // Scheduling and rescheduling post to the scheduleWalk service; a new walk posts to startWalk.
    // The form parameters come from buildWalkParams. The OkHttp callbacks are not on the main
    // thread, so error messages go through showError, which switches threads.
    private void startWalk(String store, String strDesc) {
        showProgressDialog("");
        ApiClient.uploadMultipartInBackground(this,
                isSchedulePermit || isReschedule ?
                        AppUtils.getServerUrl(this) + "/service/walk/scheduleWalk" :
                        AppUtils.getServerUrl(this) + "/service/walk/startWalk",
                null,
                buildWalkParams(store, strDesc),
                new com.squareup.okhttp.Callback() {
                    @Override
                    public void onFailure(Request request, IOException exception) {
                        dismissProgressDialog();
                        showError(getString(R.string.ART_ERROR));
                    }

                    @Override
                    public void onResponse(final com.squareup.okhttp.Response response) throws IOException {
                        dismissProgressDialog();
                        // The body can be read only once, so it is kept in resBody for all later
                        // parsing.
                        String resBody = response.body().string();
                        // An empty body ends silently: the dialog is closed, no message is shown
                        // and the screen stays open.
                        if (AppUtils.isEmptyOrNull(resBody))
                            return; // finish process
                        try {
                            JSONObject json = new JSONObject(resBody);
                            if ("OK".equalsIgnoreCase(json.getString("status"))) {
                                // json response parsing
                                SurveyResponse surveyResponse = new SurveyResponse();
                                // The "response" value is read as a string and parsed again. With
                                // org.json this works whether the server nests an object or sends
                                // a string that holds JSON.
                                surveyResponse.setResponse(new
                                        SurveyDataDeserializer().parseSurveyDataObject
                                        (new JSONObject(json.getString("response"))));
                                dismissProgressDialog();
                                if (surveyResponse.getResponse() != null) {
                                    ArrayList<SurveyWalk> walkList = surveyResponse.getResponse().getWalks();
                                    // A non-empty walk list posts an UpdateFormEvent on EventBus
                                    // for other screens. A new walk then opens its first walk: a
                                    // profile-based walk goes to FormDetailsActivity with the walk
                                    // object, and any other to ResponderActivity with its trace
                                    // and model ids. Scheduling shows the success text instead. An
                                    // empty list does nothing more and leaves the screen open.
                                    if (walkList != null && walkList.size() > 0) {
                                        EventBus.getDefault().post(new UpdateFormEvent(""));
                                        if (!isSchedulePermit && !isReschedule) {
                                            SurveyWalk task = walkList.get(0);
                                            if (task.isProfileBasedWalk()) {
                                                Intent intent = new Intent(StartWalkActivity.this, FormDetailsActivity.class);
                                                intent.putExtra("FORM_MODEL", task);
                                                startActivity(intent);
                                                finish();
                                            } else {
                                                Intent intent = new Intent(StartWalkActivity.this, ResponderActivity.class);
                                                intent.putExtra("FORM_TRACE_ID", String.valueOf(task.getFormTraceId()));
                                                intent.putExtra("MENU_ID", task.getModelId());
                                                intent.putExtra("TXN_CAT", "R");
                                                intent.putExtra("STORE_WALK", "Y");
                                                startActivity(intent);
                                            }
                                        } else {
                                            showError(getString(R.string.SCH_SUCCESS_MSG));
                                        }
                                        finish();
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(surveyResponse.getStatusMessage())) {
                                        showError(surveyResponse.getStatusMessage());
                                    } else {
                                        showError(getString(R.string.ART_ERROR));
                                    }
                                }
                            } else {
                                // A non-OK status shows the server's "message", or failing that
                                // its "response", or the generic error text.
                                String errorMsg;
                                if (json.has("message"))
                                    errorMsg = json.getString("message");
                                else if (json.has("response"))
                                    errorMsg = json.getString("response");
                                else
                                    errorMsg = getString(R.string.ART_ERROR);
                                showError(errorMsg);
                            }
                        } catch (Exception e) {
                            AppLogger.logException(TAG, e);
                            showError(getString(R.string.ART_ERROR));
                        }
                    }
                });
    }

    // Builds the form sent on submit. The unit arguments matter only when scheduling, where they
    // are either the chosen store or the parent unit returned by loadParentUnit.
    private HashMap<String, String> buildWalkParams(String unitId, String unitName) {
        HashMap<String, String> params = new HashMap<>();
        SimpleDateFormat sdf = new SimpleDateFormat(AppUtils.getDateFormatPattern(),
                Locale.getDefault());
        SimpleDateFormat sdfServer = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        params.put("domainId", AppUtils.getDomainId(this));
        params.put("modelId", selectedWalkType.getModelId());
        params.put("categoryId", selectedWalkType.getCategoryId());
        // Dates are parsed from the labels in the display pattern and sent as yyyy-MM-dd. If a
        // parse fails, the raw label text is sent and the exception is logged.
        try {
            params.put("startDate",
                    sdfServer.format(sdf.parse(startDateText.getText().toString())));
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
            params.put("startDate", startDateText.getText().toString());
        }
        try {
            params.put("endDate",
                    sdfServer.format(sdf.parse(endDateText.getText().toString())));
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
            params.put("endDate", endDateText.getText().toString());
        }
        // Only the three free-text fields are URL-encoded; every other value goes out as it
        // stands.
        params.put("walkName",
                AppUtils.urlEncode(walkTitleEdit.getText().toString()));
        params.put("walkDescription",
                AppUtils.urlEncode(walkDescEdit.getText().toString()));
        params.put("createdBy", AppUtils.getUserId());
        params.put("creatorUnit", AppUtils.getUnitId());
        params.put("assignUnit", selectedStore.getKey());
        params.put("assignUnitName", selectedStore.getDescription());
        params.put("imageKey", selectedWalkType.getImageKey());
        params.put("offlineFlag", selectedWalkType.getOfflineFlag());
        params.put("announcedVisit", announcedVisitValue());
        params.put("walkParticipants", AppUtils.urlEncode(participantEdit.getText().toString()));
        params.put("timeZoneLong", AppUtils.getTimeZoneLong());
        params.put("referenceKey", selectedWalkType.getReferenceKey());
        params.put("maxOrgLvl", AppUtils.getMaxOrgLevel());
        params.put("authToken", AppUtils.getAuthToken(this));
        params.put("orgLvl", AppUtils.getUserEmail());
        params.put("userName", AppUtils.getUserName());
        params.put("unitName", AppUtils.getUnitKey());
        params.put("langCode", AppUtils.getLangCode());
        params.put("clusterChildId", String.valueOf(-1));
        params.put("futureFlag", selectedWalkType.getFutureFlag());
        // The time label is parsed with the same pattern used to draw it and formatted again. If
        // parsing fails, the label text is sent unchanged.
        try {
            params.put("startTime", new SimpleDateFormat(timeFormat, new Locale("en_US")).
                    format(new SimpleDateFormat(timeFormat, Locale.getDefault()).
                            parse(startTimeText.getText().toString())));
        } catch (Exception ignored) {
            params.put("startTime", startTimeText.getText().toString());
        }

        // The existing walk's trace id links a recorded response or a reschedule to the walk being
        // changed.
        if (hasRecordResponse || isReschedule) {
            params.put("formTraceId", formTraceId);
        }

        // Schedules send the chosen permit's profile and department, the chosen user or an empty
        // string, and the target unit id.
        if ((isSchedulePermit || isReschedule)) {
            params.put("scheduleCategory", "S");

            params.put("scheduledProfile", selectedWalkPermit.getProfileId());
            params.put("scheduledDept", selectedWalkPermit.getDepartmentId());
            params.put("scheduledUser", selectedUser != null ? selectedUser.getUserId() : "");

            params.put("unitId", unitId);

            // walk permit description
            try {
                HashMap permitMap = null;
                Gson gson = AppUtils.createGson();
                permitMap = gson.fromJson(selectedWalkPermit.getPermitDesc(),
                        new TypeToken<HashMap<String, String>>() {
                        }.getType());
                JSONObject permitJson = new JSONObject();

                StringBuilder roleNameBuilder = new StringBuilder(0);
                roleNameBuilder.append((String) permitMap.get("PROFILE-" + selectedWalkPermit.getProfileId()));
                if (!AppUtils.isEmptyOrNull(selectedWalkPermit.getDepartmentId())) {
                    roleNameBuilder.append(" - ");
                    roleNameBuilder.append((String) permitMap.get("DEPT-" + selectedWalkPermit.getDepartmentId()));
                }

                permitJson.put("ROLE", roleNameBuilder.toString());
                permitJson.put("USER", (selectedUser != null ? selectedUser.getUserName() : ""));
                permitJson.put("UNIT", unitName);

                params.put("walkPermDesc", permitJson.toString());
            } catch (Exception e) {
                // start walk with empty permit
                params.put("walkPermDesc", "{\"ROLE\":\"\",\"USER\":\"\"}");
            }
        } else {
            // A new walk is assigned to the signed-in user's own profile, department and unit.
            params.put("userId", AppUtils.getUserId());
            params.put("profileId", AppUtils.getProfileId());
            params.put("departmentId", AppUtils.getDeptId());
            params.put("storeId", AppUtils.getUnitId());
        }

        // The store's time zone is sent whenever a store is chosen, and validateInput requires
        // one.
        if (selectedStore != null) {
            params.put("assignUnitTimeZone", selectedStore.getTimeZone());
        }
        return params;
    }

    // Only the scheduling mode reads the radio buttons. Every other mode sends the value read from
    // the intent.
    private String announcedVisitValue() {
        if (isSchedulePermit) {
            return yesRadio.isChecked() ? "Y" : "N";
        } else {
            return announcedVisit ? "Y" : "N";
        }
    }

    /****************************** server calls ******************************/
    private String loadParentUnit() {
        FormService service = ApiClient.createService(this, FormService.class,
                AppUtils.getServerUrl(this));
        showProgressDialog("");
        service.getParentUnitInfo(AppUtils.getDomainId(this), AppUtils.getAuthToken(this),
                AppUtils.getAuthToken(this), selectedStore.getKey(),
                String.valueOf(selectedWalkPermit.getUnitLevel()),
                new Callback<String>() {
                    @Override
                    public void success(String parentUnitResponse, Response response) {
                        // The dialog opened above is closed first; startWalk opens its own.
                        dismissProgressDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(parentUnitResponse);
                            if (jsonObject.has("status")) {
                                if ("OK".equalsIgnoreCase(jsonObject.optString("status"))) {
                                    String unitId =
                                            jsonObject.getJSONObject("response").
                                                    optString("parentUnitId");
                                    String unitName =
                                            jsonObject.getJSONObject("response").
                                                    optString("parentUnitName");
                                    startWalk(unitId, unitName);
                                } else {
                                    showError(getString(R.string.ART_ERROR));
                                }
                            } else {
                                showError(getString(R.string.ART_ERROR));
                            }
                        } catch (Exception e) {
                            AppLogger.logException(TAG, e);
                            showError(getString(R.string.ART_ERROR));
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // A network failure shows a toast instead of the error dialog used
                        // elsewhere.
                        dismissProgressDialog();
                        AppUtils.showToastMessage(StartWalkActivity.this, getString(R.string.ERROR));
                    }
                });
        return null;
    }

    // Network callbacks may run off the main thread, so the dialog is always posted to the UI
    // thread. It is a confirm dialog with only an OK button.
    private void showError(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppUtils.showConfirmDialog(StartWalkActivity.this,
                        getString(R.string.ERROR), msg, getString(R.string.OK),
                        "", null, null, false);
            }
        });
    }

    // Picks the first type whose id equals the intent's modelId, with isRestored false so the
    // chain continues. It loads stores, then selectStoreFromList picks the store and loads
    // permits, selectWalkPermitFromList picks the permit and loads users, and selectUserFromList
    // picks the user. A missing list, empty id or no match stops the chain silently at that step.
    private void selectWalkTypeFromList(ArrayList<ModelInfo> walkTypeList) {
        if (walkTypeList == null || TextUtils.isEmpty(modelId)) return;
        for (int i = 0; i < walkTypeList.size(); i++) {
            ModelInfo wt = walkTypeList.get(i);
            if (modelId.equals(wt.getModelId())) {
                setWalkType(wt, false);
                break;
            }
        }
    }

    // Matches the intent's store id against each item's key; the first match is applied and loads
    // permits in schedule modes.
    private void selectStoreFromList(ArrayList<DistributionItem> distributionList) {
        if (distributionList == null || TextUtils.isEmpty(storeId)) return;
        for (int i = 0; i < distributionList.size(); i++) {
            DistributionItem di = distributionList.get(i);
            if (storeId.equals(di.getKey())) {
                setStore(di, false);
                break;
            }
        }
    }

    // When the intent's department is empty or "-1", the profile id alone picks the permit.
    // Otherwise profile and department must both match. For example, profile "7" with department
    // "-1" takes the first permit for profile 7, whatever its department.
    private void selectWalkPermitFromList(ArrayList<WalkPermit> walkPermitList) {
        if (walkPermitList == null || (TextUtils.isEmpty(profileId) &&
                TextUtils.isEmpty(departmentId))) return;
        for (int i = 0; i < walkPermitList.size(); i++) {
            WalkPermit wp = walkPermitList.get(i);
            if (TextUtils.isEmpty(departmentId) || "-1".equalsIgnoreCase(departmentId)) {
                if (profileId.equals(wp.getProfileId())) {
                    setWalkPermit(wp, false);
                    break;
                }
            } else {
                if (profileId.equals(wp.getProfileId()) && departmentId.equals(wp.getDepartmentId())) {
                    setWalkPermit(wp, false);
                    break;
                }
            }
        }
    }

    // Matches the intent's userId against each user's id; this is the last step of the reschedule
    // chain.
    private void selectUserFromList(ArrayList<UserInfo> userList) {
        if (userList == null || TextUtils.isEmpty(userId)) return;
        for (int i = 0; i < userList.size(); i++) {
            UserInfo user = userList.get(i);
            if (userId.equals(user.getUserId())) {
                setUser(user);
                break;
            }
        }
    }
}
