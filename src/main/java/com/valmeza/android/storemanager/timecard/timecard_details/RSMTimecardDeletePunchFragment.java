/*
 * Fragment that deletes one timecard punch by sending an adjustment for it. onCreateView reads the
 * punch, timecard and associate from the arguments and derives the week-start date used in the
 * request. It also copies the associate's home unit and department onto the punch, loads reason
 * codes and the reason-edit feature flag from TempDataStore, and keeps the punch's hour and
 * minute. The user must pick a reason, through a popup on tablets or a list activity on phones,
 * and both paths end in setReasonFromLabel. Pressing delete builds a one-item actuals payload in
 * submitDeletePunch, which sendDeleteRequest posts before finishing the host activity.
 */
package com.valmeza.android.storemanager.timecard.timecard_details;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.TimecardApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.DateUtils;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.TaskDropDownPopup;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.login.model.RSMTaskListData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.timecard.model.Actual;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardAddMealData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardDetailsData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardPunchData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMTimecardDeletePunchFragment extends PrintOptions {

    private static final String TAG = "$" + RSMTimecardDeletePunchFragment.class.getSimpleName() + "$";

    @Bind(R.id.btn_cancel)
    Button btn_cancel;

    @Bind(R.id.btn_delete)
    Button btn_delete;

    @Bind(R.id.llReason)
    LinearLayout llReason;

    @Bind(R.id.tv_add_clock_reason)
    EditText mAddClockReasonTV;
    /**
     * Hour and minute of the punch's actual time, filled in onCreateView and added back onto the
     * punch date when the payload is built; they stay 0 when the punch has no positive actual
     * time.
     */
    private int hour = 0;
    private int minute = 0;
    /**
     * Start-of-week date in yyyyMMdd form, parsed to an int for the delete request; it stays null
     * if onCreateView fails before setting it.
     */
    private String punchDate;
    private TaskDropDownPopup reasonPopup;
    /**
     * Display texts of the reason codes, fed to both pickers; reasonCodes maps code to text and is
     * searched in reverse by setReasonFromLabel.
     */
    private ArrayList<String> reasonLabels = new ArrayList<>();
    private Map<String, String> reasonCodes = new HashMap<>();

    private RSMSchActiveUsersData associateDetails;
    private RSMTimecardPunchData punchData;
    private RSMTimecardDetailsData timecardDetails;
    private TimecardApi timecardApi;
    /**
     * Code of the chosen reason; while it is blank, onSaveBtnClick refuses to delete.
     */
    private String reasonCode = "";
    private String actionType = "";
    private String selectedItem = "";
    private boolean editReasonEnabled = false;

    /**
     * The fields assigned here belong to the instance this is called on; the returned fragment
     * gets its data only through the arguments bundle, which onCreateView reads back.
     */
    public RSMTimecardDeletePunchFragment newInstance(String title, RSMTimecardPunchData punchData, RSMTimecardDetailsData timecardDetails, RSMSchActiveUsersData associateDetails, String mAssociateName) {
        RSMTimecardDeletePunchFragment frag = new RSMTimecardDeletePunchFragment();
        frag.setLabel(title);
        Bundle arguments = new Bundle();
        this.punchData = punchData;
        this.timecardDetails = timecardDetails;
        this.associateDetails = associateDetails;
        arguments.putSerializable("PunchData", punchData);
        arguments.putSerializable("TimecardDetails", timecardDetails);
        arguments.putSerializable("AssociateDetails", associateDetails);
        frag.setArguments(arguments);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.timecard_delete_punch_fragment, container, false);
        // The zoom wrapper is what gets returned, while ButterKnife binds against the inner layout
        // v.
        View zoomView = wrapInZoomLayout(v);
        try {
            ButterKnife.bind(this, v);
            Bundle bundle = getArguments();
            // The service is created here, and sendDeleteRequest depends on it being set before
            // the delete button is used.
            timecardApi = RemoteApi.createService(TimecardApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
            punchData = (RSMTimecardPunchData) bundle.getSerializable("PunchData");
            associateDetails = (RSMSchActiveUsersData) bundle.getSerializable("AssociateDetails");
            timecardDetails = (RSMTimecardDetailsData) bundle.getSerializable("TimecardDetails");
            if (null != punchData) {
                try {
                    // Punch date is an int in yyyyMMdd form; it is parsed, moved to
                    // DateUtils.startOfWeek and formatted back to the same pattern for the request
                    // path.
                    Date date1 = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(punchData.getPunchDate()));
                    Date date = DateUtils.startOfWeek(date1);
                    punchDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date);
                    // The punch is given the associate's home unit and department, which
                    // submitDeletePunch later copies into the payload.
                    punchData.setDeptId(associateDetails.getHomeDeptId());
                    punchData.setUnitId(associateDetails.getHomeUnitId());
                    Map<String, String> productFeatureMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
                    }.getType(), "CONTEXT_PRODUCT_FEATURE_MAP");
                    // Only the exact value Y turns the reason row on; any other value or a missing
                    // key hides it.
                    editReasonEnabled = "Y".equals(productFeatureMap.get("TIMECARD_EDIT_REASON"));
                    reasonCodes = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
                    }.getType(), "PUNCH_REASON_CODE_DESC");
                    // The loop gathers every label; afterwards entry holds the last entry visited,
                    // which the check below compares against.
                    Iterator<Map.Entry<String, String>> iterator = reasonCodes.entrySet().iterator();
                    Map.Entry<String, String> entry = null;
                    while (iterator.hasNext()) {
                        entry = iterator.next();
                        reasonLabels.add(entry.getValue());
                    }
                    if (editReasonEnabled) {
                        llReason.setVisibility(View.VISIBLE);
                    } else {
                        llReason.setVisibility(View.GONE);
                    }
                    // Pre-fills the field only when a reason is already chosen and matches that
                    // last entry; on a fresh fragment reasonCode is blank, so the field stays
                    // empty.
                    if (!CommonUtils.isNullOrBlank(reasonCode) && reasonCode.equals(entry.getKey())) {
                        mAddClockReasonTV.setText(entry.getValue());
                    }
                    // Actual time is a yyyyMMddHHmmss number and only hour and minute are kept, so
                    // a time ending in 143045 gives hour 14 and minute 30, and the seconds are
                    // lost.
                    if (!(UrlSettings.isBlankString(String.valueOf(punchData.getActualTime()))) && punchData.getActualTime() > 0) {
                        String s = String.valueOf(punchData.getActualTime());
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                        Date textDate = simpleDateFormat.parse(s);
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(textDate);
                        int h = cal.get(Calendar.HOUR_OF_DAY);
                        int m = cal.get(Calendar.MINUTE);
                        hour = h;
                        minute = m;
                    }
                }  catch (Exception e) {
                    AppLogger.error(TAG, e);
                }
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
        return zoomView;
    }

    @OnClick({R.id.btn_delete})
    void onSaveBtnClick() {
        try {
            // A reason code is required even when the feature flag hides the reason row.
            if (CommonUtils.isNullOrBlank(reasonCode)) {
                showMessageDialog(getString(R.string.R_1000000000114), getString(R.string.R_1000000000642));
                return;
            }
            notifyActivityAttached(getActivity());
            submitDeletePunch();
        } catch (Exception e) {
            clearActivityTitle();
            AppLogger.error(TAG, e);
        }
    }

    private void submitDeletePunch() {
        try {
            RSMTimecardAddMealData timecardAddMealData = new RSMTimecardAddMealData();
            List<Actual> actualList = new ArrayList<>();
            Actual actual = new Actual();
            actual.setTransactionType(punchData.getTransactionType());
            // The time is rebuilt as midnight of the punch date plus the saved hour and minute, so
            // with hour 14 and minute 30 the actual time ends in 143000.
            Date date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(punchData.getPunchDate()));
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            actual.setPunchDate(Integer.valueOf(simpleDateFormat.format(date)));
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.add(Calendar.HOUR_OF_DAY, hour);
            cal.add(Calendar.MINUTE, minute);
            SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            String time = timeFormat.format(cal.getTime());
            actual.setActualTime(Long.parseLong(time));
            actual.setUnitId(punchData.getUnitId());
            actual.setDeptId(punchData.getDeptId());
            actual.setReasonCode(reasonCode);
            actual.setActivityCode("");
            actual.setAdjPunchId(punchData.getAdjPunchId());
            actualList.add(actual);
            timecardAddMealData.setActuals(actualList);
            // The last update time loaded with the timecard travels with the single actual, so
            // timecardDetails must be set by this point.
            timecardAddMealData.setLastUpdateTimeLoaded(timecardDetails.getLastUpdateTime());
            sendDeleteRequest(timecardAddMealData);
        } catch (ParseException e) {
            AppLogger.error(TAG, e);
        }
    }

    @OnClick({R.id.tv_add_clock_reason})
    void selectAddClockReason(View v) {
        // The isTab resource picks the picker: an anchored popup on tablets, a separate list
        // activity on phones.
        if (getResources().getBoolean(R.bool.isTab)) {
            try {
                // Labels are sorted in place before the popup shows them.
                Collections.sort(reasonLabels);
                reasonPopup = new TaskDropDownPopup(v, getActivity(), mAddClockReasonTV, reasonLabels, 0, new TaskDropDownPopup.ItemSelectListener() {
                    @Override
                    public void onItemSelected(String label, RSMTaskListData item) {
                        setReasonFromLabel(label);
                    }
                });
            } catch (Exception e) {
                AppLogger.error(TAG, e);
            }
        } else {
            // actionType and selectedItem are never reassigned in this class, so they are sent
            // empty; the chosen label comes back through onActivityResult under request code 9999.
            Intent intent = new Intent(getActivity(), RSMTimeCardActionsCommonListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("ACTION_CODE", 12);
            bundle.putString("ACTION_TYPE", actionType);
            bundle.putString("SELECTED_ITEM", selectedItem);
            bundle.putStringArrayList("ITEM_LIST", reasonLabels);
            intent.putExtras(bundle);
            startActivityForResult(intent, 9999);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and results without data are ignored; resultCode itself is not
        // checked.
        if (null != data && requestCode == 9999) {
            setReasonFromLabel(data.getStringExtra("SELECTED_ITEM"));
        }
    }

    private void setReasonFromLabel(String label) {
        mAddClockReasonTV.setText(label);
        // Reverse lookup from text to code: the first entry whose text matches wins, and if none
        // matches, reasonCode keeps its previous value while the field still shows the label.
        for (Map.Entry<String, String> reason : reasonCodes.entrySet()) {
            if (label.equals(reason.getValue())) {
                reasonCode = reason.getKey();
                break;
            }
        }
    }

    private void sendDeleteRequest(RSMTimecardAddMealData timecardAddMealData) {
        try {
            notifyActivityAttached(getActivity());
            new Date();
            // punchDate must have been set in onCreateView; Integer.parseInt turns the week-start
            // string into the value passed with the person id.
            Call<JsonObject> call = timecardApi.deleteAdjustedTime(associateDetails.getPersonId(),
                    Integer.parseInt(punchDate), timecardAddMealData);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        // When handleResponse reports a problem, the body's message, if not blank,
                        // is posted on the EventBus; both outcomes then reset the title and finish
                        // the host activity.
                        if (!(RemoteApi.handleResponse(getActivity(), response))) {
                            String errorMsg = RemoteApi.extractMessage(getActivity(),
                                    response.body().toString());
                            if (!(UrlSettings.isBlankString(errorMsg))) {
                                EventBus.getDefault().post(new MessageEvent(true, errorMsg,
                                        false));
                            }
                        }
                        resetActivityTitle("");
                        getActivity().finish();
                    } catch (Exception e) {
                        resetActivityTitle("");
                        AppLogger.error(TAG, e);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    try {
                        resetActivityTitle("");
                        // On a network failure the activity is finished first, and then a generic
                        // error event is posted for any subscriber.
                        getActivity().finish();
                        AppLogger.warn(TAG, t.getMessage());
                        EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000149),
                                false));
                    } catch (Exception e) {
                        AppLogger.error(TAG, e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }
}
