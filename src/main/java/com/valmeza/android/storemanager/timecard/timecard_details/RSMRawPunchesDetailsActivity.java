/*
 * Shows the details of one raw punch together with the timecard's unaccepted punches that belong
 * to it. onCreate reads the timecard and the raw punch from the intent extras and loads
 * code-to-description lookup maps from TempDataStore. On phones, populateRawPunchDetails then
 * fills the detail panel; on tablets the panel is hidden and the window is resized. Finally, the
 * timecard punches whose IDs appear in the raw punch's list are shown in a RecyclerView. Any
 * exception is logged and stops the rest of the setup, which can leave the screen partly filled.
 */
package com.valmeza.android.storemanager.timecard.timecard_details;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.CodeValue;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.timecard.adapter.TimecardUnAcceptedPunchesAdapter;
import com.valmeza.android.storemanager.timecard.model.RSMActivityCodeModel;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardDetailsData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardRawPunchesData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardUnAcceptedPunchesData;
import com.valmeza.android.storemanager.timecard.phone.model.RSMTimeCardPunchDevice;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RSMRawPunchesDetailsActivity extends RSMSuperActivity {
    /**
     * Wrapping the simple class name in dollar signs gives the log tag
     * "$RSMRawPunchesDetailsActivity$".
     */
    private static final String logTag = "$" + RSMRawPunchesDetailsActivity.class.getSimpleName() + "$";
   
    /**
     * These view fields are assigned by ButterKnife.bind in onCreate and hold null before that
     * call.
     */
    @Bind(R.id.btn_close)
    ImageButton btn_close;
    @Bind(R.id.rawPuchesDetailRV)
    RecyclerView rawPuchesDetailRV;
    @Bind(R.id.headerBar)
    LinearLayout headerBar;
    @Bind(R.id.detailsLL)
    LinearLayout detailsLL;
    @Bind(R.id.clockDateTV)
    TextView clockDateTV;
    @Bind(R.id.clockTimeTV)
    TextView clockTimeTV;
    @Bind(R.id.receiptTimeTV)
    TextView receiptTimeTV;
    @Bind(R.id.badgeIdTV)
    TextView badgeIdTV;
    @Bind(R.id.temporaryTV)
    TextView temporaryTV;
    @Bind(R.id.txnTypeTV)
    TextView txnTypeTV;
    @Bind(R.id.storeTV)
    TextView storeTV;
    @Bind(R.id.departmentTV)
    TextView departmentTV;
    @Bind(R.id.staffGroupTV)
    TextView staffGroupTV;
    @Bind(R.id.activityTV)
    TextView activityTV;
    @Bind(R.id.entryModeTV)
    TextView entryModeTV;
    @Bind(R.id.acceptModeTV)
    TextView acceptModeTV;
    @Bind(R.id.biometricTV)
    TextView biometricTV;
    @Bind(R.id.managerTV)
    TextView managerTV;
    @Bind(R.id.dateTimeTV)
    TextView dateTimeTV;
    @Bind(R.id.deviceTV)
    TextView deviceTV;
    @Bind(R.id.typeTV)
    TextView typeTV;
    @Bind(R.id.deviceStoreTV)
    TextView deviceStoreTV;
    @Bind(R.id.deviceLocationTV)
    TextView deviceLocationTV;
    /**
     * Both come from the intent extras. If either is null, onCreate stops before touching any
     * view.
     */
    private RSMTimecardDetailsData timecardDetails;
    private RSMTimecardRawPunchesData rawPunchData;

    /**
     * The empty initial maps are replaced in onCreate by whatever TempDataStore returns for each
     * key. Each map is keyed by a code taken from the raw punch.
     */
    private Map<String, String> transactionTypeDescriptions = new HashMap<>();
    private Map<String, RSMActivityCodeModel> activityCodeDescriptions = new HashMap<>();
    private Map<String, String> entryModeDescriptions = new HashMap<>();
    private Map<String, String> acceptanceModeDescriptions = new HashMap<>();
    private Map<String, String> deviceTypeDetails = new HashMap<>();
    /**
     * Unlike the other maps, this one has no initial value and is only set in onCreate.
     */
    private Map<String, String> staffGroups;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The layout is inflated with no parent and passed through the superclass's
            // wrapWithZoom, so the wrapped view, not the raw layout, becomes the content view.
            View root = wrapWithZoom(inflater.inflate(R.layout.raw_punches_details_activity, (ViewGroup) null, false));
            List<RSMTimecardUnAcceptedPunchesData> punchesList = new ArrayList<RSMTimecardUnAcceptedPunchesData>();
            setContentView(root);
            // This must come after setContentView, because the ButterKnife lookups search the
            // content view that has just been set.
            ButterKnife.bind(this);
            Bundle args = getIntent().getExtras();
            // The keys "timeCardData" and "rawPunch" must match the ones the starting caller puts
            // in the intent.
            timecardDetails = (RSMTimecardDetailsData) args.getSerializable("timeCardData");
            rawPunchData = (RSMTimecardRawPunchesData) args.getSerializable("rawPunch");
            // The TypeToken gives TempDataStore the generic map type to rebuild. The result is
            // cast unchecked to the field's type.
            transactionTypeDescriptions = (Map<String, String>) TempDataStore.getInstance().getObject(
                    new TypeToken<Map<String, String>>() {
                    }.getType(),
                    "TRANSACTION_TYPE_DESC");

            activityCodeDescriptions = (Map<String, RSMActivityCodeModel>) TempDataStore.getInstance().getObject(
                    new TypeToken<Map<String, RSMActivityCodeModel>>() {
                    }.getType(),
                    "ACTIVITY_CODE_DESC");

            entryModeDescriptions = (Map<String, String>) TempDataStore.getInstance().getObject(
                    new TypeToken<Map<String, String>>() {
                    }.getType(),
                    "ENTRY_MODE_DESC_MAP");

            acceptanceModeDescriptions = (Map<String, String>) TempDataStore.getInstance().getObject(
                    new TypeToken<Map<String, String>>() {
                    }.getType(),
                    "ACCEPTANCE_MODE_DESC_MAP");
            deviceTypeDetails = (Map<String, String>) TempDataStore.getInstance().getObject(
                    new TypeToken<Map<String, String>>() {
                    }.getType(),
                    "TIMECARD_DEVICE_TYPE_DETAILS_MAP");

            staffGroups = (Map<String, String>) TempDataStore.getInstance().getObject(
                    new TypeToken<Map<String, String>>() {
                    }.getType(),
                    "STAFF_GROUP_MAP");

            // The lookup maps are already loaded here, but the views keep their layout defaults
            // and the list is never set up.
            if (rawPunchData == null || timecardDetails == null) {
                return;
            }
            // The isTab resource boolean chooses the tablet path, where the punch detail panel is
            // not shown at all.
            if (getResources().getBoolean(R.bool.isTab)) {
                detailsLL.setVisibility(View.GONE);
                DisplayMetrics dm = getResources().getDisplayMetrics();
                int screenWidth = dm.widthPixels;
                int screenHeight = dm.heightPixels;
                WindowManager.LayoutParams params = getWindow().getAttributes();
                // With a 1600 px high screen, for example, y becomes 800 and height becomes 1296,
                // since 1600 × 0.81 = 1296.
                params.y = screenHeight / 2;


                try {

                    params.height = (int) (screenHeight * 0.81);

                    // Touching outside the window bounds then finishes the activity.
                    setFinishOnTouchOutside(true);
                } catch (Exception e) {
                    AppLogger.error(logTag, e);
                    return;
                }

            } else {
                detailsLL.setVisibility(View.VISIBLE);
                // A parse failure thrown inside this call reaches the outer catch, so the punch
                // list below is also skipped.
                populateRawPunchDetails();
            }


            // The raw punch's list holds punch IDs, while the timecard's list holds full punch
            // objects. The two are matched below.
            if (!CommonUtils.isCollectionEmpty(rawPunchData.getUnAcceptedPunches())) {

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                rawPuchesDetailRV.setLayoutManager(linearLayoutManager);
                rawPuchesDetailRV.addItemDecoration(new ListDividerDecoration(this, LinearLayoutManager.HORIZONTAL));
                // Keeps timecard order. For timecard punch IDs [5, 7, 9] and raw IDs [9, 5], the
                // result is [5, 9]. A raw ID that appears twice adds the same punch twice.
                for (int i = 0; i < timecardDetails.getUnAcceptedPunches().size(); i++) {
                    int punchId = timecardDetails.getUnAcceptedPunches().get(i).getPunchId();
                    for (int j = 0; j < rawPunchData.getUnAcceptedPunches().size(); j++) {
                        if (punchId == rawPunchData.getUnAcceptedPunches().get((j))) {
                            punchesList.add(timecardDetails.getUnAcceptedPunches().get(i));
                        }

                    }
                }
                TimecardUnAcceptedPunchesAdapter allocatePunchesAdapter = new TimecardUnAcceptedPunchesAdapter(punchesList);
                rawPuchesDetailRV.setAdapter(allocatePunchesAdapter);
                // The header and list appear whenever the raw ID list is non-empty, even if no
                // timecard punch matched and the adapter is empty.
                headerBar.setVisibility(View.VISIBLE);
                rawPuchesDetailRV.setVisibility(View.VISIBLE);
            } else {
                headerBar.setVisibility(View.GONE);
                rawPuchesDetailRV.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }

    }

    /**
     * Fills the detail panel from rawPunchData. It throws if a stored date or time does not parse,
     * and any view set before the failure keeps its new text.
     */
    private void populateRawPunchDetails() throws Exception {
        // punchDate is turned into text, so it must read as an eight-digit yyyyMMdd value for the
        // parse to succeed.
        Date dateObj = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(rawPunchData.getPunchDate()));
        clockDateTV.setText(new SimpleDateFormat(DateFormats.weekdayMonthDay, Locale.getDefault()).format(dateObj));

        Date timeObj = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).parse(String.valueOf(rawPunchData.getPunchTime()));
        // The DATE_TIME_FORMAT flag picks 24-hour output such as "14:30". Otherwise 12-hour output
        // such as "02:30 PM" is used, with any periods removed from the AM/PM marker.
        if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")) {
            clockTimeTV.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(timeObj));
        } else {
            clockTimeTV.setText(new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(timeObj).replace(".", ""));
        }

        Date receiptTimeObj = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).parse(String.valueOf(rawPunchData.getReceiptTime()));
        if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")) {
            receiptTimeTV.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(receiptTimeObj));
        } else {
            receiptTimeTV.setText(new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(receiptTimeObj).replace(".", ""));
        }

        badgeIdTV.setText(String.valueOf(rawPunchData.getBadgeId()));

        // Only an exact "Y" selects the first string. Null, blank or any other value selects the
        // second.
        if (!CommonUtils.isNullOrBlank(rawPunchData.getTempBadgeFlag()) && rawPunchData.getTempBadgeFlag().equals("Y"))
            temporaryTV.setText(getResources().getString(R.string.R_1000000000521));
        else
            temporaryTV.setText(getResources().getString(R.string.R_1000000000718));

        // A transaction type ID of 0 leaves the view unchanged. An ID with no entry in the map
        // sets null, which a TextView shows as empty.
        if (rawPunchData.getTxnTypeId() != 0)
            txnTypeTV.setText(transactionTypeDescriptions.get(String.valueOf(rawPunchData.getTxnTypeId())));

        // The store name always comes from HOME_UNIT_NAME; the unit ID only decides whether it is
        // shown.
        if (!CommonUtils.isNullOrBlank(rawPunchData.getUnitId())) {
            storeTV.setText("");
            storeTV.setText(TempDataStore.getInstance().getString("HOME_UNIT_NAME"));
        }

        if (!CommonUtils.isNullOrBlank(rawPunchData.getDeptId())) {
            departmentTV.setText("");
            departmentTV.setText(StoreManagerJsonUtils.getDeptDisplayName(rawPunchData.getDeptId()));
        }

        // An activity code of "-1" is treated like no code. The view is cleared first, so an
        // unknown code ends up empty instead of keeping earlier text.
        if (!CommonUtils.isNullOrBlank(rawPunchData.getActivityCode()) && !rawPunchData.getActivityCode().equals("-1")) {
            activityTV.setText("");
            RSMActivityCodeModel activityCode = activityCodeDescriptions.get(rawPunchData.getActivityCode());
            if (activityCode != null)
                activityTV.setText(activityCode.getDescription());
        }

        // A mode code missing from its map sets null, which displays as empty.
        if (!CommonUtils.isNullOrBlank(rawPunchData.getEntryMode()))
            entryModeTV.setText(entryModeDescriptions.get(rawPunchData.getEntryMode()));
        if (!CommonUtils.isNullOrBlank(rawPunchData.getAcceptMode()))
            acceptModeTV.setText(acceptanceModeDescriptions.get(rawPunchData.getAcceptMode()));

        if (!CommonUtils.isNullOrBlank(rawPunchData.getStaffGroupId())) {
            staffGroupTV.setText("");
            staffGroupTV.setText(staffGroups.get(rawPunchData.getStaffGroupId()));
        } else
            staffGroupTV.setText("");

        // A blank bio flag leaves the biometric view untouched; otherwise only "Y" maps to the
        // first string.
        if (!CommonUtils.isNullOrBlank(rawPunchData.getBioFlag())) {
            if (rawPunchData.getBioFlag().equals("Y"))
                biometricTV.setText(getResources().getString(R.string.R_1000000000521));
            else
                biometricTV.setText(getResources().getString(R.string.R_1000000000718));
        }

        // An override time of 0 means there is no override. In both branches the manager view is
        // cleared, and only the time is formatted, using the same 24/12-hour rule as the clock
        // time.
        if (rawPunchData.getOverrideTime() != 0) {
            managerTV.setText("");
            Date overrideTimeInDate = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).parse(String.valueOf(rawPunchData.getOverrideTime()));
            if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")) {
                dateTimeTV.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(overrideTimeInDate));
            } else {
                dateTimeTV.setText(new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(overrideTimeInDate).replace(".", ""));
            }
        } else {
            managerTV.setText("");
            dateTimeTV.setText("");
        }

        if (!CommonUtils.isNullOrBlank(rawPunchData.getDeviceId())) {
            deviceTV.setText("");
            deviceTV.setText(rawPunchData.getDeviceId());
        }
        // The device type is looked up by device ID, not by a separate type code.
        if (!CommonUtils.isNullOrBlank(rawPunchData.getDeviceId())) {
            typeTV.setText("");
            typeTV.setText(deviceTypeDetails.get(rawPunchData.getDeviceId()));
        }
        if (!CommonUtils.isNullOrBlank(rawPunchData.getUnitId())) {
            deviceStoreTV.setText("");
            deviceStoreTV.setText(TempDataStore.getInstance().getString("HOME_UNIT_NAME"));
        }

        // Resolving the location takes two lookups. The device ID finds the device record, and the
        // device's location code is then translated through the "RTA_DVC_LOCATION" code values
        // parsed from the LOGIN_CONTEXT_DATA string.
        if (!CommonUtils.isNullOrBlank(rawPunchData.getDeviceId())) {
            Map<String, RSMTimeCardPunchDevice> timeCardDevices = (Map<String, RSMTimeCardPunchDevice>) TempDataStore.getInstance().getObject(
                    new TypeToken<Map<String, RSMTimeCardPunchDevice>>() {
                    }.getType(),
                    "TIMECARD_DEVICE_DETAILS_MAP");

            RSMTimeCardPunchDevice device = timeCardDevices.get(rawPunchData.getDeviceId());

            if (device != null) {
                String data = (String) TempDataStore.getInstance().getObject(
                        new TypeToken<String>() {
                        }.getType(),
                        "LOGIN_CONTEXT_DATA");

                Map<String, CodeValue> locations = StoreManagerJsonUtils.parseCodeValueItems(
                        "RTA_DVC_LOCATION", data);
                // If there is no matching location, the view keeps its existing text.
                if (!CommonUtils.isMapEmpty(locations) && locations.get(device.getLocation()) != null) {
                    deviceLocationTV.setText(locations.get(device.getLocation()).getCodeDescription());
                }
            }
        } else {
            deviceLocationTV.setText("");
        }

    }

    /**
     * Also reached through the debounced listener the ViewBinder attaches, so a double tap
     * finishes the activity once.
     */
    @OnClick(R.id.btn_close)
    void onClickClose() {
        finish();
    }
}
