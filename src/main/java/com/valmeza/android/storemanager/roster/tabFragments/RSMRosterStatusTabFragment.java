/*
 * Shows an associate's employment status records as a list next to a detail form, and lets the
 * user add a record or edit one. onCreateView binds the views and reads the authorization map and
 * the employee-type labels from TempDataStore. loadStatuses then fetches the records;
 * showStatusList builds the adapter, and bindStatus copies the selected record into the form. The
 * mode field ("read", "add" or "edit") is set by sideBtnClick and, through applyFieldPermissions,
 * decides which rows are shown and which fields can be edited. Drop-down and date-picker callbacks
 * write into currentStatus. Save runs validateInput and then createStatus or updateStatus, and a
 * successful call reloads the list.
 */
package com.valmeza.android.storemanager.roster.tabFragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.StoreManagerApi;
import com.valmeza.android.storemanager.calendar.ParcelableEntry;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.RSMDatePickerFragment;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.roster.RSMRosterAssociateActivity;
import com.valmeza.android.storemanager.roster.adapters.RSMStatusListRecyclerAdapter;
import com.valmeza.android.storemanager.roster.model.RSMAssociateStatusData;
import com.valmeza.android.storemanager.roster.model.RSMRosterAssociateActivityInterface;
import com.valmeza.android.storemanager.roster.model.RSMRosterTabFragment;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.shiftdetails.tablet.RSMDropDownPopUp;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.StringUtils;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMRosterStatusTabFragment extends BaseFragment implements RSMStatusListRecyclerAdapter.StatusSelectListener, RSMRosterTabFragment, RSMDropDownPopUp.ReasonSelectedListener
{
    /**
     * Used as the tag for every AppLogger call and for the screen-view logging in onResume and
     * sideBtnClick.
     */
    private static final String logTag = "$" + RSMRosterStatusTabFragment.class.getSimpleName() + "$";
    /**
     * Set only in onCreateView. setAssociate and onTabSelected check it for null because the host
     * can call them before this fragment's view exists.
     */
    private View rootView;
    @Bind(R.id.recyclerStatusList)
    RecyclerView recyclerStatusList;
    @Bind(R.id.errorTv)
    TextView errorTv;
    @Bind(R.id.statusTypeET)
    EditText statusTypeET;
    @Bind(R.id.effectiveDateET)
    EditText effectiveDateET;
    @Bind(R.id.endDateET)
    EditText endDateET;
    @Bind(R.id.dateOfHireET)
    EditText dateOfHireET;
    @Bind(R.id.statusET)
    EditText statusET;
    @Bind(R.id.associateTypeET)
    EditText associateTypeET;
    @Bind(R.id.maxWorkingDaysET)
    EditText maxWorkingDaysET;
    @Bind(R.id.minDailyHoursET)
    EditText minDailyHoursET;
    @Bind(R.id.maxDailyHoursET)
    EditText maxDailyHoursET;
    @Bind(R.id.minNormalWeeklyHoursET)
    EditText minNormalWeeklyHoursET;
    @Bind(R.id.maxNormalWeeklyHoursET)
    EditText maxNormalWeeklyHoursET;
    @Bind(R.id.llEmpStatusType)
    LinearLayout llEmpStatusType;
    @Bind(R.id.llEmpEffectiveDate)
    LinearLayout llEmpEffectiveDate;
    @Bind(R.id.llEmpEndDate)
    LinearLayout llEmpEndDate;
    @Bind(R.id.llEmpDateOfHire)
    LinearLayout llEmpDateOfHire;
    @Bind(R.id.llStatus)
    LinearLayout llStatus;
    @Bind(R.id.llEmpType)
    LinearLayout llEmpType;
    @Bind(R.id.llMaxWorkingDays)
    LinearLayout llMaxWorkingDays;
    @Bind(R.id.llMinDailyHrs)
    LinearLayout llMinDailyHrs;
    @Bind(R.id.llMaxDailyHrs)
    LinearLayout llMaxDailyHrs;
    @Bind(R.id.llMinMaxDailyHrs)
    LinearLayout llMinMaxDailyHrs;
    @Bind(R.id.llMinNormalWeeklyHrs)
    LinearLayout llMinNormalWeeklyHrs;
    @Bind(R.id.llMaxNormalWeeklyHrs)
    LinearLayout llMaxNormalWeeklyHrs;
    @Bind(R.id.llMinMaxNormalWeeklyHrs)
    LinearLayout llMinMaxNormalWeeklyHrs;
    @Bind(R.id.llAllLayoutsContainer)
    LinearLayout llAllLayoutsContainer;
    @Bind(R.id.allErrorTv)
    TextView allErrorTv;
    @Bind(R.id.btn_cancel_settings)
    Button btnCancelSettings;
    @Bind(R.id.btn_save_settings)
    Button btnSaveSettings;
    @Bind(R.id.llSaveCancelButtons)
    LinearLayout llSaveCancelButtons;
    /**
     * Set by newInstance or setInterface and never written to the bundle. After the system
     * recreates the fragment, it is non-null only if setInterface is called again. It is used to
     * switch the host activity's side add and edit buttons on and off.
     */
    private RSMRosterAssociateActivityInterface activityInterface;
    /**
     * Comes from RSMRosterAssociateActivity.associatesById by the personId argument, from saved
     * state after recreation, or from setAssociate. Its home unit id and person id key every
     * status request.
     */
    private RSMSchActiveUsersData associate;
    private RSMStatusListRecyclerAdapter statusAdapter;
    /**
     * Holds the server's records. showEmptyState replaces it with an empty list, so after a load
     * it is never null, and onTabSelected uses its emptiness to pick between the list and the
     * empty state.
     */
    private List<RSMAssociateStatusData> statusList;
    /**
     * Index of the selected record. showStatusList hands the current value to the adapter and then
     * resets it to 0, so every reload selects the first record again.
     */
    private int position = 0;
    /**
     * Maps an employee type code to its display label, parsed from the login context data. It
     * stays an empty map when that parsing fails, in which case the type field shows nothing and
     * the type drop-down has no entries.
     */
    private Map<String, String> empTypeMap;
    /**
     * Maps an authorization function code to a flag. Only the exact string "Y" grants a right, so
     * a missing key counts as a denial.
     */
    private Map<String, String> authorizationMap;
    /**
     * The record behind the form. bindStatus sets it from the list, startAdd and startEdit replace
     * it with a new object built from it, and the picker and drop-down callbacks write into it
     * before it is sent to the server.
     */
    private RSMAssociateStatusData currentStatus;
    /**
     * One of "read", "add" or "edit". It decides what the save and cancel buttons do.
     */
    private String mode = "read";
    private boolean validationPassed = true;
    /**
     * The entries of the drop-down opened most recently. onReasonSelected indexes into it by
     * position, so it must still be the list that the reporting popup was given.
     */
    List<ParcelableEntry> dropDownItems;

    /**
     * An instance method that returns a new fragment rather than configuring this one. The person
     * id and tab title travel in the arguments bundle, while the activity interface is stored
     * directly on the new instance.
     */
    public RSMRosterStatusTabFragment newInstance(RSMRosterAssociateActivityInterface rsmRosterAssociateActivityInterface, int currentAssociateId, String currentTabName)
    {
        RSMRosterStatusTabFragment fragment = new RSMRosterStatusTabFragment();
        Bundle args = new Bundle();
        args.putInt("personId", currentAssociateId);
        args.putString("title", currentTabName);

        fragment.activityInterface = rsmRosterAssociateActivityInterface;
        fragment.setArguments(args);
        fragment.resetActivityTitle(currentTabName);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.roster_status_tab_fragment, container, false);

        View contentView = wrapInZoomLayout(rootView);

        try
        {
            ButterKnife.bind(this, rootView);
            Bundle args = getArguments();
            empTypeMap = new HashMap<String, String>();
            // Read once here. onTabSelected reloads the map only when it is still null, which
            // covers calls that arrive before this method has run.
            authorizationMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>()
            {
            }.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");


            hideKeyboard();

            // The lookup by personId runs first so that, after a recreation, the serialized
            // associate checked next can replace it.
            associate = RSMRosterAssociateActivity.associatesById.get(args.getInt("personId"));

            resetActivityTitle(args.getString("title"));

            if (savedInstanceState != null)
            {
                associate = (RSMSchActiveUsersData) savedInstanceState.getSerializable("associate");
            }

            try
            {
                // LOGIN_CONTEXT_DATA holds a JSON string. When it is missing or unparseable, the
                // error is logged and empTypeMap stays the empty map created above.
                String data = (String) TempDataStore.getInstance().getObject(new TypeToken<String>()
                {
                }.getType(), "LOGIN_CONTEXT_DATA");

                JSONObject jsonObject = new JSONObject(data);

                empTypeMap = StoreManagerJsonUtils.parseEmployeeTypeLabels(jsonObject.toString(), getActivity());

            } catch (Exception exception)
            {
                AppLogger.error(logTag, exception);
            }

            // A vertical LinearLayoutManager is required before the adapter is attached in
            // showStatusList; without a layout manager the RecyclerView lays out no rows.
            LinearLayoutManager llm = new LinearLayoutManager(getContext());
            llm.setOrientation(RecyclerView.VERTICAL);
            recyclerStatusList.setLayoutManager(llm);
            // loadStatuses only queues the request, so applyFieldPermissions("read") runs before
            // any record arrives. The form therefore starts out read-only.
            requestActivityRefresh();
            loadStatuses();
            applyFieldPermissions("read");

        } catch (Exception exception)
        {
            AppLogger.error(logTag, exception);
        }
        return contentView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        StringUtils.logScreenView(getActivity(), getResources().getString(R.string.R_1000000003039), logTag);
    }

    private void loadStatuses()
    {
        try
        {
            StoreManagerApi service = RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(context), context);

            // associate must be set here. A null associate throws inside the outer try, which
            // clears the title and logs without sending a request.
            service.getAssociateStatus(associate.getHomeUnitId(), associate.getPersonId()).enqueue(new Callback<List<RSMAssociateStatusData>>()
            {
                @Override
                public void onResponse(Call<List<RSMAssociateStatusData>> e, Response<List<RSMAssociateStatusData>> response)
                {
                    try
                    {
                        if (!RemoteApi.handleResponse(getContext(), response))
                        {
                            dismissProgress("");
                            // The body is replaced as a whole, so a record picked before the
                            // reload is dropped and showStatusList selects index 0.
                            if (!UrlSettings.isEmptyList(response.body()))
                            {
                                statusList = response.body();
                                showStatusList();
                            } else
                                showEmptyState();
                        }
                        clearActivityTitle();
                    } catch (Exception exception)
                    {
                        clearActivityTitle();
                        AppLogger.error(logTag, exception);
                    }
                }

                @Override
                public void onFailure(Call<List<RSMAssociateStatusData>> e, Throwable throwable)
                {
                    dismissProgress("");
                    AppLogger.warn(logTag, throwable.getMessage());
                }
            });

        } catch (Exception exception)
        {
            clearActivityTitle();
            AppLogger.error(logTag, exception);
        }
    }

    private void showStatusList()
    {
        errorTv.setVisibility(View.GONE);
        allErrorTv.setVisibility(View.GONE);
        recyclerStatusList.setVisibility(View.VISIBLE);
        llAllLayoutsContainer.setVisibility(View.VISIBLE);

        statusAdapter = new RSMStatusListRecyclerAdapter(context, statusList, this, position);
        recyclerStatusList.setAdapter(statusAdapter);
        position = 0;

        // context comes from BaseFragment. authorizationMap must be non-null by now, which
        // onCreateView or onTabSelected ensure.
        activityInterface.enableSideEditBtn("Y".equals(authorizationMap.get(context.getString(R.string.ALLOW_EDIT_STATUS))));
        activityInterface.enableSideAddBtn("Y".equals(authorizationMap.get(context.getString(R.string.ALLOW_ADD_STATUS))));

        bindStatus(position);
    }

    private void showEmptyState()
    {
        statusList = new ArrayList<RSMAssociateStatusData>();
        recyclerStatusList.setVisibility(View.GONE);
        llAllLayoutsContainer.setVisibility(View.GONE);
        errorTv.setVisibility(View.VISIBLE);
        allErrorTv.setVisibility(View.VISIBLE);
    }

    private void applyFieldPermissions(String mode)
    {
        try
        {
            if ("Y".equals(authorizationMap.get(getString(R.string.EMP_STATUS_TYPE_READ))))
            {
                llEmpStatusType.setVisibility(View.VISIBLE);
                if ("read".equals(mode) || "edit".equals(mode))
                {
                    statusTypeET.setEnabled(false);
                    statusTypeET.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else if ("Y".equals(authorizationMap.get(getString(R.string.EMP_STATUS_TYPE_EDIT))) && "add".equals(mode))
                {
                    statusTypeET.setEnabled(true);
                    statusTypeET.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                }
            } else
            {
                llEmpStatusType.setVisibility(View.GONE);
            }

            if ("Y".equals(authorizationMap.get(getString(R.string.EMP_EFF_DATE_READ))))
            {
                llEmpEffectiveDate.setVisibility(View.VISIBLE);
                if ("read".equals(mode) || "edit".equals(mode))
                {
                    effectiveDateET.setEnabled(false);
                    effectiveDateET.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else if ("Y".equals(authorizationMap.get(getString(R.string.EMP_EFF_DATE_EDIT))) && "add".equals(mode))
                {
                    effectiveDateET.setEnabled(true);
                    effectiveDateET.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                }
            } else
            {
                llEmpEffectiveDate.setVisibility(View.GONE);
            }

            if ("Y".equals(authorizationMap.get(getString(R.string.EMP_END_DATE_READ))))
            {
                llEmpEndDate.setVisibility(View.VISIBLE);
                if ("read".equals(mode))
                {
                    endDateET.setEnabled(false);
                    endDateET.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else if ("Y".equals(authorizationMap.get(getString(R.string.EMP_END_DATE_EDIT))) && ("edit".equals(mode) || "add".equals(mode)))
                {
                    endDateET.setEnabled(true);
                    endDateET.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                }
            } else
            {
                llEmpEndDate.setVisibility(View.GONE);
            }

            if ("Y".equals(authorizationMap.get(getString(R.string.EMP_DATE_OF_HIRE_READ))))
            {
                llEmpDateOfHire.setVisibility(View.VISIBLE);
                if ("read".equals(mode))
                {
                    dateOfHireET.setEnabled(false);
                    dateOfHireET.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else if ("Y".equals(authorizationMap.get(getString(R.string.EMP_DATE_OF_HIRE_EDIT))) && ("edit".equals(mode) || "add".equals(mode)))
                {
                    dateOfHireET.setEnabled(true);
                    dateOfHireET.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                }

            } else
            {
                llEmpDateOfHire.setVisibility(View.GONE);
            }

            if ("Y".equals(authorizationMap.get(getString(R.string.EMPS_STATUS_READ))))
            {
                llStatus.setVisibility(View.VISIBLE);
                if ("read".equals(mode))
                {
                    statusET.setEnabled(false);
                    statusET.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else if ("Y".equals(authorizationMap.get(getString(R.string.EMPS_STATUS_EDIT))) && "edit".equals(mode))
                {
                    statusET.setEnabled(true);
                    statusET.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                }
            } else
            {
                llStatus.setVisibility(View.GONE);
            }

            if ("Y".equals(authorizationMap.get(getString(R.string.EMP_TYPE_READ))))
            {
                llEmpType.setVisibility(View.VISIBLE);
                if ("read".equals(mode))
                {
                    associateTypeET.setEnabled(false);
                    associateTypeET.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else if (("edit".equals(mode) || "add".equals(mode)) && "Y".equals(authorizationMap.get(getString(R.string.EMP_TYPE_EDIT))))
                {
                    associateTypeET.setEnabled(true);
                    associateTypeET.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                }
            } else
            {
                llEmpType.setVisibility(View.GONE);
            }

            if ("Y".equals(authorizationMap.get(getString(R.string.MAX_WORK_DAYS_READ))))
            {
                llMaxWorkingDays.setVisibility(View.VISIBLE);
                if ("read".equals(mode) || "edit".equals(mode))
                {
                    maxWorkingDaysET.setEnabled(false);
                    maxWorkingDaysET.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else if ("add".equals(mode) && "Y".equals(authorizationMap.get(getString(R.string.MAX_WORK_DAYS_EDIT))))
                {
                    maxWorkingDaysET.setEnabled(true);
                    maxWorkingDaysET.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                } else if ("add".equals(mode) && (authorizationMap.get(getString(R.string.MAX_WORK_DAYS_EDIT)) == null || !"Y".equals(authorizationMap.get(getString(R.string.MAX_WORK_DAYS_EDIT)))))
                {
                    maxWorkingDaysET.setEnabled(false);
                    maxWorkingDaysET.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            } else
            {
                llMaxWorkingDays.setVisibility(View.GONE);
            }

            // DAILY_HRS_READ switches only llMaxDailyHrs, yet it governs both the min and max
            // daily fields. llMinDailyHrs keeps the visibility it has in the layout, and
            // validateInput checks both rows.
            if ("Y".equals(authorizationMap.get(getString(R.string.DAILY_HRS_READ))))
            {
                llMaxDailyHrs.setVisibility(View.VISIBLE);
                if ("read".equals(mode) || "edit".equals(mode))
                {
                    minDailyHoursET.setEnabled(false);
                    minDailyHoursET.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    maxDailyHoursET.setEnabled(false);
                    maxDailyHoursET.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else if ("add".equals(mode) && "Y".equals(authorizationMap.get(getString(R.string.DAILY_HRS_EDIT))))
                {
                    minDailyHoursET.setEnabled(true);
                    minDailyHoursET.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                    maxDailyHoursET.setEnabled(true);
                    maxDailyHoursET.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                } else if ("add".equals(mode) && (authorizationMap.get(getString(R.string.DAILY_HRS_EDIT)) == null || !"Y".equals(authorizationMap.get(getString(R.string.DAILY_HRS_EDIT)))))
                {
                    minDailyHoursET.setEnabled(false);
                    minDailyHoursET.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    maxDailyHoursET.setEnabled(false);
                    maxDailyHoursET.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            } else
            {
                llMaxDailyHrs.setVisibility(View.GONE);
            }

            // This flag shows or hides only the container. Which weekly fields can be edited is
            // decided in applyWeeklyHoursPermissions.
            if ("Y".equals(authorizationMap.get(getString(R.string.WEEK_NORMAL_HRS_READ))))
            {
                llMinMaxNormalWeeklyHrs.setVisibility(View.VISIBLE);
                applyWeeklyHoursPermissions(mode);
            } else
            {
                llMinMaxNormalWeeklyHrs.setVisibility(View.GONE);
            }

            // The save and cancel buttons are shown in "add" and "edit" and hidden in "read".
            if ("read".equals(mode))
                llSaveCancelButtons.setVisibility(View.GONE);
            else
                llSaveCancelButtons.setVisibility(View.VISIBLE);

        } catch (Exception exception)
        {
            AppLogger.error(logTag, exception);
        }
    }

    private void applyWeeklyHoursPermissions(String mode)
    {
        if ("read".equals(mode))
        {
            minNormalWeeklyHoursET.setEnabled(false);
            minNormalWeeklyHoursET.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            if (authorizationMap.get(getString(R.string.WEEK_MIN_NORMAL_HRS_READ)) != null && !"Y".equals(authorizationMap.get(getString(R.string.WEEK_MIN_NORMAL_HRS_READ))))
            {
                minNormalWeeklyHoursET.setEnabled(true);
                minNormalWeeklyHoursET.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
            }

            maxNormalWeeklyHoursET.setEnabled(false);
            maxNormalWeeklyHoursET.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            if (authorizationMap.get(getString(R.string.WEEK_MAX_NORMAL_HRS_READ)) != null && !"Y".equals(authorizationMap.get(getString(R.string.WEEK_MAX_NORMAL_HRS_READ))))
            {
                maxNormalWeeklyHoursET.setEnabled(true);
                maxNormalWeeklyHoursET.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
            }

        } else if (("add".equals(mode) || "edit".equals(mode)) && "Y".equals(authorizationMap.get(getString(R.string.WEEK_NORMAL_HRS_EDIT))))
        {
            if ("Y".equals(authorizationMap.get(getString(R.string.WEEK_MIN_NORMAL_HRS_EDIT))))
            {
                minNormalWeeklyHoursET.setEnabled(true);
                minNormalWeeklyHoursET.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
            } else
            {
                minNormalWeeklyHoursET.setEnabled(false);
                minNormalWeeklyHoursET.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            if ("Y".equals(authorizationMap.get(getString(R.string.WEEK_MAX_NORMAL_HRS_EDIT))))
            {
                maxNormalWeeklyHoursET.setEnabled(true);
                maxNormalWeeklyHoursET.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
            } else
            {
                maxNormalWeeklyHoursET.setEnabled(false);
                maxNormalWeeklyHoursET.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    private void bindStatus(int position)
    {
        try
        {
            this.position = position;
            statusAdapter.notifyDataSetChanged();
            currentStatus = statusList.get(position);

            // Maps the code to a label: "T" gives R_1000000000410, while "O", "G" and any other
            // code give R_1000000000409. A blank code leaves the text of the previously bound
            // record in the field.
            if (!UrlSettings.isBlankString(currentStatus.getDecHoursInd()))
            {
                switch (currentStatus.getDecHoursInd())
                {
                    case "O":
                    case "G":
                        statusTypeET.setText(getResources().getString(R.string.R_1000000000409));
                        break;
                    case "T":
                        statusTypeET.setText(getResources().getString(R.string.R_1000000000410));
                        break;
                    default:
                        statusTypeET.setText(getResources().getString(R.string.R_1000000000409));

                }
            }

            // Only the effective-date key decides the source of all three dates. When it is
            // present, the yyyyMMdd keys are reformatted; otherwise the millisecond fields are
            // formatted.
            if (!UrlSettings.isBlankString(currentStatus.getEffDateSkey()))
            {
                effectiveDateET.setText(StringUtils.reformatDate(currentStatus.getEffDateSkey(), "yyyyMMdd", DateFormats.usDate2, RSMApplication.getContext()));
                dateOfHireET.setText(StringUtils.reformatDate(currentStatus.getDateOfHireSkey(), "yyyyMMdd", DateFormats.usDate2, RSMApplication.getContext()));
                endDateET.setText(StringUtils.reformatDate(currentStatus.getEndDateSkey(), "yyyyMMdd", DateFormats.usDate2, RSMApplication.getContext()));
            } else
            {
                effectiveDateET.setText(CommonUtils.formatMillis(currentStatus.getEffDate(), DateFormats.usDate2));
                endDateET.setText(CommonUtils.formatMillis(currentStatus.getEndDate(), DateFormats.usDate2));
                dateOfHireET.setText(CommonUtils.formatMillis(currentStatus.getDateOfHire(), DateFormats.usDate2));
            }

            Date effectiveDate;
            Date endDate;
            if (!UrlSettings.isBlankString(currentStatus.getEffDateSkey()))
            {
                effectiveDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(currentStatus.getEffDateSkey());
                // A blank end-date key means the status is open-ended. A malformed key throws
                // ParseException. Status, type, the hour fields and the permission reset are then
                // skipped.
                endDate = UrlSettings.isBlankString(currentStatus.getEndDateSkey()) ? null : new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(currentStatus.getEndDateSkey());
            } else
            {
                effectiveDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(CommonUtils.formatMillis(currentStatus.getEffDate(), "yyyyMMdd"));
                endDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(CommonUtils.formatMillis(currentStatus.getEndDate(), "yyyyMMdd"));
            }
            // Formatting today as yyyyMMdd and parsing it back gives today at midnight. The period
            // test below then compares whole days, so a record whose effective date is today
            // counts as started.
            Date currentDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date()));

            // a status whose period does not cover today is always shown as inactive
            if (((effectiveDate.equals(currentDate) || effectiveDate.before(currentDate)) && (endDate == null || endDate.equals(currentDate) || endDate.after(currentDate))))
            {
                // Inside the period, "A" gives the R_1000000000795 label and any other code gives
                // R_1000000000821. A blank code leaves the previous text. Example: effective
                // yesterday with no end date, and code "A", shows R_1000000000795.
                if (!UrlSettings.isBlankString(currentStatus.getEmpStatus()))
                {
                    statusET.setText(currentStatus.getEmpStatus().equals("A") ? R.string.R_1000000000795 : R.string.R_1000000000821);
                }
            } else
            {
                statusET.setText(getResources().getString(R.string.R_1000000000821));
            }

            // A type code missing from empTypeMap yields null, which clears the field.
            if (!UrlSettings.isBlankString(currentStatus.getEmpType()))
            {
                associateTypeET.setText(empTypeMap.get(currentStatus.getEmpType()));
            }

            // The numbers are shown through String.valueOf, so a value of 8.0 appears as "8.0".
            // validateInput later parses that text back.
            maxWorkingDaysET.setText(String.valueOf(currentStatus.getMaxWorkingDays()));
            minDailyHoursET.setText(String.valueOf(currentStatus.getMinDailyHours()));
            maxDailyHoursET.setText(String.valueOf(currentStatus.getMaxDailyHours()));
            minNormalWeeklyHoursET.setText(String.valueOf(currentStatus.getMinNormalHours()));
            maxNormalWeeklyHoursET.setText(String.valueOf(currentStatus.getMaxNormalHours()));

            // Every bind leaves the form read-only, including one triggered by picking a row while
            // adding or editing.
            applyFieldPermissions("read");

        } catch (Exception exception)
        {
            AppLogger.error(logTag, exception);
        }
    }

    @Override
    public void setAssociate(RSMSchActiveUsersData associate, Context context)
    {
        if (this.associate != associate)
        {
            this.associate = associate;
            if (rootView != null)
                loadStatuses();
        }
    }

    @Override
    public void sideBtnClick(String clickCode)
    {
        activityInterface.enableSideEditBtn(false);
        activityInterface.enableSideAddBtn(false);
        switch (clickCode)
        {
            case "add":
                mode = "add";
                StringUtils.logScreenView(getActivity(), getResources().getString(R.string.R_1000000003057), logTag);
                startAdd();
                break;
            case "edit":
                mode = "edit";
                StringUtils.logScreenView(getActivity(), getResources().getString(R.string.R_1000000003048), logTag);
                startEdit();
                break;
        }
    }

    @Override
    public void onTabSelected(RSMRosterAssociateActivityInterface rosterAssociateActivityInterface, Context context)
    {
        if (!UrlSettings.isBlankString(associate.getEmpStatus()))
        {
            if ("INACTIVE".equals(associate.getEmpStatus()))
            {
                rosterAssociateActivityInterface.enableSideAddBtn(false);
                rosterAssociateActivityInterface.enableSideEditBtn(false);
            } else
            {
                if (authorizationMap == null)
                    authorizationMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>()
                    {
                    }.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");
                rosterAssociateActivityInterface.enableSideAddBtn("Y".equals(authorizationMap.get(context.getString(R.string.ALLOW_ADD_STATUS))));
                if (!StringUtils.isCollectionEmpty(statusList))
                {
                    rosterAssociateActivityInterface.enableSideEditBtn("Y".equals(authorizationMap.get(context.getString(R.string.ALLOW_EDIT_STATUS))));
                    showStatusList();
                } else
                {
                    if (rootView != null)
                    {
                        showEmptyState();
                    }
                }
            }
        }
    }

    private void startAdd()
    {
        try
        {
            statusTypeET.requestFocus();
            // Permissions are applied before the fields are filled because the hour fields below
            // use isEnabled() to choose between being prefilled and being cleared.
            applyFieldPermissions("add");
            currentStatus = new RSMAssociateStatusData(currentStatus);
            currentStatus.setClientId("");
            currentStatus.setLastUser("");

            if (associate.getHomeUnitId().equals(TempDataStore.getInstance().getString("HOME_UNIT_ID")))
            {
                currentStatus.setHomeStore("Y");
            } else
            {
                currentStatus.setHomeStore("N");
            }


            currentStatus.setIncHoursInd("");
            currentStatus.setPersonId(associate.getPersonId());
            currentStatus.setUnionInd("");
            currentStatus.setUnitId(associate.getHomeUnitId());
            // The associate's date of hire is turned into a string and parsed as yyyyMMdd, so it
            // must be an eight-digit number. Anything else throws ParseException.
            currentStatus.setDateOfHire(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(associate.getDateOfHire())).getTime());
            currentStatus.setEffDate(new Date().getTime());
            currentStatus.setEndDate(new Date().getTime());

            // INVISIBLE keeps the list's space in the layout. Cancel in "add" makes it visible
            // again.
            recyclerStatusList.setVisibility(View.INVISIBLE);


            statusTypeET.setText(getString(R.string.R_1000000000410));

            // The field was just set to the R_1000000000410 label, so this hides the end-date row.
            // onReasonSelected shows the row again when a code other than "T" is picked.
            if (statusTypeET.getText().toString().equals(getString(R.string.R_1000000000410)))
            {
                llEmpEndDate.setVisibility(View.GONE);
            } else
            {
                llEmpEndDate.setVisibility(View.VISIBLE);
            }

            // The R_1000000000409 label maps to "O" and anything else to "T". With the label set
            // above, this gives "T".
            currentStatus.setDecHoursInd(getResources().getString(R.string.R_1000000000409).equals(statusTypeET.getText().toString()) ? "O" : "T");
            effectiveDateET.setText(new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).format(new Date()));
            endDateET.setText(new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).format(new Date()));
            statusET.setText(currentStatus.getEmpStatus().equals("A") ? R.string.R_1000000000795 : R.string.R_1000000000821);
            associateTypeET.setText(empTypeMap.get(associate.getEmpType()));
            // Max working days starts empty and gets its value from the drop-down through
            // onReasonSelected.
            maxWorkingDaysET.setText("");
            // Editable hour fields start empty for the user to type into. Disabled ones show the
            // inherited values so that validateInput's min and max comparisons still have numbers
            // to parse.
            if (!minDailyHoursET.isEnabled())
                minDailyHoursET.setText(String.valueOf(currentStatus.getMinDailyHours()));
            else
                minDailyHoursET.setText("");
            if (!maxDailyHoursET.isEnabled())
                maxDailyHoursET.setText(String.valueOf(currentStatus.getMaxDailyHours()));
            else
                maxDailyHoursET.setText("");

            if (!minNormalWeeklyHoursET.isEnabled())
                minNormalWeeklyHoursET.setText(String.valueOf(currentStatus.getMinNormalHours()));
            else
                minNormalWeeklyHoursET.setText("");
            if (!maxNormalWeeklyHoursET.isEnabled())
                maxNormalWeeklyHoursET.setText(String.valueOf(currentStatus.getMaxNormalHours()));
            else
                maxNormalWeeklyHoursET.setText("");

        } catch (ParseException e)
        {
            AppLogger.error(logTag, e);
        }
    }

    private void startEdit()
    {
        applyFieldPermissions("edit");
        currentStatus = new RSMAssociateStatusData(currentStatus);
    }

    @OnClick(R.id.statusTypeET)
    public void onStatusTypeETClicked()
    {
        dropDownItems = new ArrayList<>();
        dropDownItems.add(new ParcelableEntry("T", getString(R.string.R_1000000000410), false));
        dropDownItems.add(new ParcelableEntry("O", getString(R.string.R_1000000000409), false));
        new RSMDropDownPopUp(context, statusTypeET, "tagStatusEt", dropDownItems, this);
    }

    @OnClick(R.id.effectiveDateET)
    public void onEffectiveDateETClicked()
    {
        new RSMDatePickerFragment(context, effectiveDateET, false, 2, new RSMDatePickerFragment.DateSelectionListener()       {
            @Override
            public void onDateSelected(String selectedDate)
            {
                try
                {
                    SimpleDateFormat sdf = new SimpleDateFormat(DateFormats.usDate2);
                    long millis = sdf.parse(selectedDate).getTime();
                    currentStatus.setEffDate(millis);

                    // When the type field shows the R_1000000000410 label (code "T"), the end date
                    // is moved to CommonUtils.endOfWeek of the new effective date.
                    if ( statusTypeET.getText().toString().equals(getString(R.string.R_1000000000410)))
                    {
                        SimpleDateFormat sdf1 = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault());
                        Date effDate = sdf1.parse(effectiveDateET.getText().toString());
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(CommonUtils.endOfWeek(effDate));
                        long endDate = calendar.getTimeInMillis();

                        currentStatus.setEndDate(endDate);
                    }
                } catch (ParseException e)
                {
                  AppLogger.error(logTag, e);
                }


            }
        });
    }

    @OnClick(R.id.endDateET)
    public void onEndDateETClicked()
    {
        new RSMDatePickerFragment(context, endDateET, false, 2, new RSMDatePickerFragment.DateSelectionListener()
        {
            @Override
            public void onDateSelected(String selectedDate)
            {
                try
                {
                    SimpleDateFormat sdf = new SimpleDateFormat(DateFormats.usDate2);
                    long startDate = sdf.parse(selectedDate).getTime();
                    currentStatus.setEndDate(startDate);
                } catch (ParseException e)
                {
                    AppLogger.error(logTag, e);
                }

            }
        });
    }

    @OnClick(R.id.dateOfHireET)
    public void onDateOfHireETClicked()
    {
        new RSMDatePickerFragment(context, dateOfHireET, false, 2, new RSMDatePickerFragment.DateSelectionListener()
        {
            @Override
            public void onDateSelected(String selectedDate)
            {
                try
                {
                    SimpleDateFormat sdf = new SimpleDateFormat(DateFormats.usDate2);
                    long statusdate = sdf.parse(selectedDate).getTime();
                    currentStatus.setDateOfHire(statusdate);
                } catch (ParseException e)
                {
                    AppLogger.error(logTag, e);
                }

            }
        });
    }

    @OnClick(R.id.statusET)
    public void onStatusETClicked()
    {
        dropDownItems = new ArrayList<>();
        dropDownItems.add(new ParcelableEntry("A", getString(R.string.R_1000000000795), false));
        dropDownItems.add(new ParcelableEntry("I", getString(R.string.R_1000000000821), false));
        new RSMDropDownPopUp(context, statusET, "tagStatusTypeEt", dropDownItems, this);
    }

    @OnClick(R.id.associateTypeET)
    public void onTypeETClicked()
    {
        dropDownItems = new ArrayList<>();
        for(Map.Entry<String, String> entry : empTypeMap.entrySet())
        {
            dropDownItems.add(new ParcelableEntry(entry.getKey(), entry.getValue(), false));
        }
        new RSMDropDownPopUp(context, associateTypeET, "tagAssociateTypeEt", dropDownItems, this);
    }

    @OnClick(R.id.maxWorkingDaysET)
    public void onMaxWorkingDaysETClicked()
    {
        dropDownItems = new ArrayList<>();
        dropDownItems.add(new ParcelableEntry("1", "1", false));
        dropDownItems.add(new ParcelableEntry("2", "2", false));
        dropDownItems.add(new ParcelableEntry("3", "3", false));
        dropDownItems.add(new ParcelableEntry("4", "4", false));
        dropDownItems.add(new ParcelableEntry("5", "5", false));
        dropDownItems.add(new ParcelableEntry("6", "6", false));
        dropDownItems.add(new ParcelableEntry("7", "7", false));
        new RSMDropDownPopUp(context, maxWorkingDaysET, "tagMaxWorkingDaysEt", dropDownItems, this);
    }

    @OnClick(R.id.minDailyHoursET)
    public void onMinDailyHoursETClicked()
    {

    }

    @OnClick(R.id.maxDailyHoursET)
    public void onMaxDailyHoursETClicked()
    {

    }

    @OnClick(R.id.minNormalWeeklyHoursET)
    public void onMinNormalWeeklyHoursETClicked()
    {

    }

    @OnClick(R.id.maxNormalWeeklyHoursET)
    public void onMaxNormalWeeklyHoursETClicked()
    {

    }

    @OnClick(R.id.btn_cancel_settings)
    public void onBtnCancelSettingsClicked()
    {
        activityInterface.enableSideEditBtn("Y".equals(authorizationMap.get(context.getString(R.string.ALLOW_EDIT_STATUS))));
        activityInterface.enableSideAddBtn("Y".equals(authorizationMap.get(context.getString(R.string.ALLOW_ADD_STATUS))));
        bindStatus(position);
        switch (mode)
        {
            case "add":
                mode = "read";
                recyclerStatusList.setVisibility(View.VISIBLE);
                applyFieldPermissions("read");
                break;
            case "edit":
                mode = "read";
                applyFieldPermissions("read");
                break;
        }
    }

    @OnClick(R.id.btn_save_settings)
    public void onBtnSaveSettingsClicked()
    {
        switch (mode)
        {
            case "add":
                if (validateInput())
                {
                    requestActivityRefresh();
                    createStatus();
                }
                break;
            case "edit":
                if (validateInput())
                {
                    requestActivityRefresh();
                    updateStatus();
                } else
                {
                    if (!validationPassed)
                        showMessageDialog(getString(R.string.R_1000000000114), getString(R.string.R_1000000000944));
                    else
                        showMessageDialog(getString(R.string.R_1000000000114), getString(R.string.R_1000000000574));
                }
                break;
        }
    }

    @Override
    public void onStatusSelected(int position)
    {
        bindStatus(position);
        activityInterface.enableSideAddBtn("Y".equals(authorizationMap.get(context.getString(R.string.ALLOW_ADD_STATUS))));
        activityInterface.enableSideEditBtn("Y".equals(authorizationMap.get(context.getString(R.string.ALLOW_EDIT_STATUS))));
    }

    private void createStatus()
    {
        StoreManagerApi service = RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(context), context);

        service.addAssociateStatus(currentStatus).enqueue(new Callback<JsonObject>()
        {
            @Override
            public void onResponse(Call<JsonObject> e, Response<JsonObject> response)
            {
                try
                {
                    if (!RemoteApi.handleResponse(context, response))
                    {
                        String successMessage = RemoteApi.extractMessage(getActivity(), response.body().toString());
                        EventBus.getDefault().post(new MessageEvent(true, successMessage, true));
                        activityInterface.enableSideAddBtn("Y".equals(authorizationMap.get(context.getString(R.string.ALLOW_ADD_STATUS))));
                        activityInterface.enableSideEditBtn("Y".equals(authorizationMap.get(context.getString(R.string.ALLOW_EDIT_STATUS))));
                        loadStatuses();
                    }
                    clearActivityTitle();
                } catch (Exception exception)
                {
                    clearActivityTitle();
                    AppLogger.error(logTag, exception);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> e, Throwable throwable)
            {
                dismissProgress("");
                AppLogger.warn(logTag, throwable.getMessage());
            }
        });
    }

    private void updateStatus()
    {
        StoreManagerApi service = RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(context), context);

        service.updateAssociateStatus(currentStatus.getPersonId(), currentStatus).enqueue(new Callback<JsonObject>()
        {
            @Override
            public void onResponse(Call<JsonObject> e, Response<JsonObject> response)
            {
                try
                {
                    if (!RemoteApi.handleResponse(context, response))
                    {
                        String successMessage = RemoteApi.extractMessage(getActivity(), response.body().toString());
                        EventBus.getDefault().post(new MessageEvent(true, successMessage, true));
                        activityInterface.enableSideAddBtn("Y".equals(authorizationMap.get(context.getString(R.string.ALLOW_ADD_STATUS))));
                        activityInterface.enableSideEditBtn("Y".equals(authorizationMap.get(context.getString(R.string.ALLOW_EDIT_STATUS))));
                        loadStatuses();
                    }
                    clearActivityTitle();
                } catch (Exception exception)
                {
                    clearActivityTitle();
                    AppLogger.error(logTag, exception);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> e, Throwable throwable)
            {
                dismissProgress("");
                AppLogger.warn(logTag, throwable.getMessage());
            }
        });
    }

    private boolean validateInput()
    {
        try
        {
            validationPassed = true;
            if (llStatus.getVisibility() == View.VISIBLE && statusET.isEnabled())
            {
                if (StringUtils.isNullOrBlank(statusET.getText().toString()))
                {
                    showMessageDialog(getString(R.string.R_1000000000114), getString(R.string.R_1000000001112));
                    return false;
                }
            }

            if (llEmpDateOfHire.getVisibility() == View.VISIBLE && dateOfHireET.isEnabled())
            {
                if (StringUtils.isNullOrBlank(dateOfHireET.getText().toString()))
                {
                    showMessageDialog(getString(R.string.R_1000000000114), getString(R.string.R_1000000001111));
                    return false;
                }
            }

            if (llEmpEffectiveDate.getVisibility() == View.VISIBLE && effectiveDateET.isEnabled())
            {
                if (StringUtils.isNullOrBlank(effectiveDateET.getText().toString()))
                {
                    showMessageDialog(getString(R.string.R_1000000000114), getString(R.string.R_1000000000545));
                    return false;
                }
            }

            if (llEmpEndDate.getVisibility() == View.VISIBLE && endDateET.isEnabled())
            {
                if (StringUtils.isNullOrBlank(endDateET.getText().toString()))
                {
                    showMessageDialog(getString(R.string.R_1000000000114), getString(R.string.R_1000000000546));
                    return false;
                }
            }

            // The date order is checked only for the R_1000000000409 label (code "O"). compareTo
            // returns 1 only when the effective date is after the end date, so equal dates pass.
            // Dates that cannot be parsed are logged and the check is skipped.
            if (statusTypeET.getText().toString().equals(getString(R.string.R_1000000000409)))
            {
                try
                {
                    SimpleDateFormat sdf = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault());
                    Date efDate = sdf.parse(effectiveDateET.getText().toString());
                    Date endDate = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).parse(endDateET.getText().toString());
                    if (efDate.compareTo(endDate) >= 1)
                    {
                        showMessageDialog(getString(R.string.R_1000000000114), getString(R.string.R_1000000000572));
                        return false;
                    }
                } catch (ParseException e)
                {
                    AppLogger.error(logTag, e);
                }
            }

            if (llEmpStatusType.getVisibility() == View.VISIBLE && statusTypeET.isEnabled())
            {
                if (StringUtils.isNullOrBlank(statusTypeET.getText().toString()))
                {
                    showMessageDialog(getString(R.string.R_1000000000114), getString(R.string.R_1000000001112));
                    return false;
                }
            }

            if (llEmpType.getVisibility() == View.VISIBLE && associateTypeET.isEnabled())
            {
                if (StringUtils.isNullOrBlank(associateTypeET.getText().toString()))
                {
                    showMessageDialog(getString(R.string.R_1000000000114), getString(R.string.R_1000000001113));
                    return false;
                }
            }


            if (llMaxWorkingDays.getVisibility() == View.VISIBLE && maxWorkingDaysET.isEnabled())
            {
                if (StringUtils.isNullOrBlank(maxWorkingDaysET.getText().toString()))
                {
                    showMessageDialog(getString(R.string.R_1000000000114), getString(R.string.R_1000000001114));
                    return false;
                }
            }


            if (llMinDailyHrs.getVisibility() == View.VISIBLE && minDailyHoursET.isEnabled())
            {
                if (StringUtils.isNullOrBlank(minDailyHoursET.getText().toString()))
                {
                    showMessageDialog(getString(R.string.R_1000000000114), getString(R.string.R_1000000001115));
                    return false;
                } else
                {
                    currentStatus.setMinDailyHours(Double.parseDouble(minDailyHoursET.getText().toString()));
                }
            }


            if (llMaxDailyHrs.getVisibility() == View.VISIBLE && maxDailyHoursET.isEnabled())
            {
                if (StringUtils.isNullOrBlank(maxDailyHoursET.getText().toString()))
                {
                    showMessageDialog(getString(R.string.R_1000000000114), getString(R.string.R_1000000001116));
                    return false;
                } else
                {
                    currentStatus.setMaxDailyHours(Double.parseDouble(maxDailyHoursET.getText().toString()));
                }
            }


            if (llMinNormalWeeklyHrs.getVisibility() == View.VISIBLE && minNormalWeeklyHoursET.isEnabled())
            {
                if (StringUtils.isNullOrBlank(minNormalWeeklyHoursET.getText().toString()))
                {
                    showMessageDialog(getString(R.string.R_1000000000114), getString(R.string.R_1000000001117));
                    return false;
                } else
                {
                    currentStatus.setMinNormalHours(Double.parseDouble(minNormalWeeklyHoursET.getText().toString()));
                }
            }


            if (llMaxNormalWeeklyHrs.getVisibility() == View.VISIBLE && maxNormalWeeklyHoursET.isEnabled())
            {
                if (StringUtils.isNullOrBlank(maxNormalWeeklyHoursET.getText().toString()))
                {
                    showMessageDialog(getString(R.string.R_1000000000114), getString(R.string.R_1000000001118));
                    return false;
                } else
                {
                    currentStatus.setMaxNormalHours(Double.parseDouble(maxNormalWeeklyHoursET.getText().toString()));
                }
            }


            // Both comparisons read the field text even when the fields are disabled, for example
            // "4.0" and "8.0" in edit mode. With min "9" and max "8", 8 < 9 shows the
            // R_1000000001119 message. Empty text throws and ends in the catch, which returns
            // false.
            if ((llMinDailyHrs.getVisibility() == View.VISIBLE && llMaxDailyHrs.getVisibility() == View.VISIBLE) && Double.valueOf(maxDailyHoursET.getText().toString()) < Double.valueOf(minDailyHoursET.getText().toString()))
            {
                showMessageDialog(getString(R.string.R_1000000000114), getString(R.string.R_1000000001119));
                return false;
            }

            if ((llMinNormalWeeklyHrs.getVisibility() == View.VISIBLE && llMaxNormalWeeklyHrs.getVisibility() == View.VISIBLE) && Double.valueOf(maxNormalWeeklyHoursET.getText().toString()) < Double.valueOf(minNormalWeeklyHoursET.getText().toString()))
            {
                showMessageDialog(getString(R.string.R_1000000000114), getString(R.string.R_1000000001120));
                return false;
            }
            return true;
        } catch (Exception exception)
        {
            AppLogger.error(logTag, exception);
            return false;
        }
    }

    @Override
    public void setInterface(RSMRosterAssociateActivityInterface interfce)
    {
        this.activityInterface = interfce;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putSerializable("associate", associate);
    }

    @Override
    public void onReasonSelected(int position, String tag)
    {
        // the tag tells which drop-down produced the selection
        switch (tag)
        {
            case "tagStatusEt":
                // The selected entry's title becomes decHoursInd. "T" hides the end-date row, and
                // any other title shows it.
                currentStatus.setDecHoursInd(dropDownItems.get(position).getTitle());

                if ("T".equals(dropDownItems.get(position).getTitle()))
                {
                    llEmpEndDate.setVisibility(View.GONE);
                } else
                {
                    llEmpEndDate.setVisibility(View.VISIBLE);
                }

                break;
            case "tagStatusTypeEt":
                currentStatus.setEmpStatus(dropDownItems.get(position).getTitle());
                break;
            case "tagAssociateTypeEt":
                currentStatus.setEmpType(dropDownItems.get(position).getTitle());
                break;
            case "tagMaxWorkingDaysEt":
                // The titles from onMaxWorkingDaysETClicked are "1" to "7", so parseInt always
                // succeeds for this tag.
                currentStatus.setMaxWorkingDays(Integer.parseInt(dropDownItems.get(position).getTitle()));
                break;
        }
    }
}
