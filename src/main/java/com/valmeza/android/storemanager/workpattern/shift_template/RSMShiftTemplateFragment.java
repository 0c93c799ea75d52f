/*
 * Shows the shift templates of the current home unit as a list grouped by staff group, and opens
 * screens to view or add a template. onCreateView inflates and binds the layout and reads login
 * context and authorization data from TempDataStore. It marks the work pattern template type as
 * "S" and editable, shows the add button only when authorized, then calls loadShiftTemplates. That
 * method fetches templates through Retrofit, inserts a header row whenever the staff group id
 * changes, and gives the rows to RSMShiftTemplateAdapter, which reports taps back through
 * onTemplateClick. Events posted on EventBus trigger reloads; the fragment registers in onCreate
 * and unregisters in onDestroy.
 */
package com.valmeza.android.storemanager.workpattern.shift_template;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.ScheduleTemplateApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.navigation.DrawerToggler;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.workpattern.RSMFunctionDropDown;
import com.valmeza.android.storemanager.workpattern.shift_template.adapter.RSMShiftTemplateAdapter;
import com.valmeza.android.storemanager.workpattern.shift_template.add_shift_template.RSMAddShiftTemplateActivity;
import com.valmeza.android.storemanager.workpattern.shift_template.details.RSMShiftTemplateDetailsTabActivity;
import com.valmeza.android.storemanager.workpattern.shift_template.model.RSMShiftTemplateData;
import com.valmeza.android.storemanager.workpattern.store_fixed_shifts.StoreFixedShiftLegendFragment;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMShiftTemplateFragment extends BaseFragment implements RSMShiftTemplateAdapter.TemplateClickListener {
    /**
     * The class's simple name wrapped in dollar signs, used as the tag for every log call here.
     */
    private static final String TAG = "$" + RSMShiftTemplateFragment.class.getSimpleName() + "$";

    /**
     * contentView is the zoom-wrapped view returned to the framework, while rootView is the raw
     * inflated layout that ButterKnife binds against.
     */
    View contentView;
    @Bind(R.id.ib_nav_lines)
    ImageButton ibNavLines;
    @Bind(R.id.edt_search)
    EditText edtSearch;
    @Bind(R.id.tv_title_request)
    TextView tvTitleRequest;
    @Bind(R.id.btn_cancel_search)
    Button btnCancelSearch;
    @Bind(R.id.btn_print)
    ImageButton btnPrint;
    @Bind(R.id.btn_sort)
    ImageButton btnSort;
    @Bind(R.id.btn_display_list)
    ImageButton btnDisplayList;
    @Bind(R.id.menu_options_left_ll)
    LinearLayout menuOptionsLeftLl;
    @Bind(R.id.btn_search)
    ImageButton btnSearch;
    @Bind(R.id.btn_filter)
    ImageButton btnFilter;
    @Bind(R.id.btn_add)
    ImageButton btnAdd;
    @Bind(R.id.menu_options_right_ll)
    LinearLayout menuOptionsRightLl;
    @Bind(R.id.btn_more)
    ImageButton btnMore;
    @Bind(R.id.ll_options)
    LinearLayout llOptions;
    @Bind(R.id.include_layout)
    RelativeLayout includeLayout;
    @Bind(R.id.tv_fuctions)
    TextView tvFunctions;
    private View rootView;
    @Bind(R.id.mainTemplateShiftListRV)
    RecyclerView mainTemplateShiftListRV;

    /* login context data */
    private JSONObject loginContext;
    @Bind(R.id.listLL)
    LinearLayout listLL;
    @Bind(R.id.errorMsgTV)
    TextView errorMsgTV;
    @Bind(R.id.coordinator_layout)
    CoordinatorLayout coordinatorLayout;
    /**
     * shiftTemplates holds the server list as received; displayItems holds the same templates with
     * header rows inserted and is the list the adapter shows.
     */
    private List<RSMShiftTemplateData> shiftTemplates;
    private RSMShiftTemplateAdapter adapter;

    /**
     * Replaced by a new list on each non-empty load rather than cleared.
     */
    List<RSMShiftTemplateData> displayItems = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failed registration is only logged, and the fragment carries on without receiving bus
        // events.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Checking first skips unregister when registration in onCreate did not succeed.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * ThreadMode.MAIN delivers on the UI thread, so the snackbar and list views can be touched
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCall(MessageEvent messageEvent) {
        try {
            // A failed event only shows its message in the failure colour; no reload happens.
            if (!messageEvent.isSuccess()) {
                showSnackbar(messageEvent.getMessage(), coordinatorLayout, R.color.rsm_banner_failure, false);

            } else {
                showSnackbar(messageEvent.getMessage(), coordinatorLayout, R.color.rsm_banner_success, true);
                // Reload happens only while the shared template type is still "S", the value
                // onCreateView stores; a null value makes equals throw, and the catch logs it.
                String type = TempDataStore.getInstance().getString("WORK_PATTERN_TEMPLATE_TYPE");
                if (type.equals("S")) {
                    requestActivityRefresh();
                    loadShiftTemplates();
                }
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * EventBus matches subscribers by parameter type, so any RSMShiftTemplateData posted on the
     * bus reloads the list; the payload itself is not used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmployeeBasicDetailSuccess(RSMShiftTemplateData s) throws Exception {
        loadShiftTemplates();
    }

    /**
     * Likewise, any Integer posted on the bus triggers a reload, whatever its value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteEventCall(Integer s) throws Exception {
        loadShiftTemplates();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try {
            // attachToRoot is false because the fragment framework attaches the returned view
            // itself.
            rootView = inflater.inflate(R.layout.rsm_wp_shift_template_fragment, container, false);
            contentView = wrapInZoomLayout(rootView);
            // Binding against rootView resolves the ids in the inflated layout rather than in the
            // zoom wrapper.
            ButterKnife.bind(this, rootView);
            RSMApplication app = (RSMApplication) getActivity().getApplicationContext();
            /*
             * retrieve required authorization data and login context details from TempDataStore
             */
            String loginContextData = TempDataStore.getInstance().getObject(new TypeToken<String>() {
            }.getType(), "LOGIN_CONTEXT_DATA");
            //make a json from the login context string
            loginContext = new JSONObject(loginContextData);

            //set template type to shift
            TempDataStore.getInstance().putString("WORK_PATTERN_TEMPLATE_TYPE", "S");
            //set allowed edit true to enable editing
            TempDataStore.getInstance().putBoolean("ALLOW_WORK_PATTERN_EDIT", true);
            //check if user has authorization to add shift templates
            Map<String, String> authorizedFunctions = TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");
            // Putting the constant first keeps a missing key from throwing, and only the exact
            // value "Y" shows the button. If the map itself is null, the call throws, btnAdd keeps
            // its layout visibility, and the list is not loaded.
            if ("Y".equals(authorizedFunctions.get(getString(R.string.ADD_SHIFT_TEMPLATE)))) {
                btnAdd.setVisibility(View.VISIBLE);
            } else {
                btnAdd.setVisibility(View.GONE);
            }
            // requestActivityRefresh runs before each load here and in onEventCall, and
            // loadShiftTemplates calls resetActivityTitle("") on every exit path.
            requestActivityRefresh();
            loadShiftTemplates();
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
        // This bind sits outside the try block, so it is also reached after a failure there has
        // been logged.
        ButterKnife.bind(this, rootView);
        // The zoom wrapper, not rootView, is the view handed to the framework.
        return contentView;
    }

    @OnClick(R.id.btn_legend)
    void onLegendClick() {
        try {
            // The legend is shown under the tag "dialog", the same tag onClick uses for the
            // function drop-down.
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            StoreFixedShiftLegendFragment storeFixedShiftLegendFragment = new StoreFixedShiftLegendFragment();
            storeFixedShiftLegendFragment.show(transaction, "dialog");
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @OnClick(R.id.ib_nav_lines)
    void onNavigationClick(View view) {
        // The host activity must implement DrawerToggler, and the cast is not inside a try block
        // here.
        final DrawerToggler drawerToggler = (DrawerToggler) getActivity();
        drawerToggler.toggleDrawer(view);
    }

    @OnClick(R.id.tv_fuctions)
    void onClick() {
        try {
            // Opens the function drop-down in a fresh transaction under the tag "dialog".
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            RSMFunctionDropDown rsmFunctionDropDown = new RSMFunctionDropDown();
            rsmFunctionDropDown.show(transaction, "dialog");
        } catch (Exception ex) {
            AppLogger.error(TAG, ex);
        }
    }


    /**
     * method to load shift templates of a particular home unit
     *
     * @throws Exception
     */
    private void loadShiftTemplates() throws Exception {
        try {
            // Captured because inside the anonymous Callback, this refers to the callback, while
            // the adapter needs the fragment as its TemplateClickListener.
            final RSMShiftTemplateFragment listener = this;

            // A new service is built on every load from the server URL stored for this activity.
            ScheduleTemplateApi scheduleTemplateApi = RemoteApi.createService(ScheduleTemplateApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
            // Templates are requested for the HOME_UNIT_ID kept in TempDataStore. enqueue runs the
            // call in the background, and Retrofit on Android delivers its callbacks on the main
            // thread, so views are updated inside them.
            Call<List<RSMShiftTemplateData>> call = scheduleTemplateApi.getApplicableShiftTemplates(TempDataStore.getInstance().getString("HOME_UNIT_ID"));
            call.enqueue(new Callback<List<RSMShiftTemplateData>>() {
                @Override
                public void onResponse(Call<List<RSMShiftTemplateData>> call, Response<List<RSMShiftTemplateData>> response) {
                    // The body is read only when RemoteApi.handleResponse returns false; otherwise
                    // the list and error views keep their current state.
                    if (!RemoteApi.handleResponse(getActivity(), response)) {
                        shiftTemplates = response.body();

                        // A null or empty list hides listLL and shows errorMsgTV instead.
                        if (!UrlSettings.isEmptyCollection(shiftTemplates)) {
                            String groupName = shiftTemplates.get(0).getStaffGroupId();
                            displayItems = new ArrayList<>();

                            // The first header uses the first item's group id. For example, staff
                            // group ids A, A, B give rows: header A, A1, A2, header B, B1.
                            displayItems.add(new RSMShiftTemplateData(true, groupName));
                            for (int i = 0; i < shiftTemplates.size(); i++) {
                                // A header is added only when the id differs from the previous
                                // item's id, so the list must arrive ordered by group; ids A, B, A
                                // would give three headers.
                                if (!groupName.equals(shiftTemplates.get(i).getStaffGroupId())) {
                                    groupName = shiftTemplates.get(i).getStaffGroupId();
                                    displayItems.add(new RSMShiftTemplateData(true, shiftTemplates.get(i).getStaffGroupId()));
                                }
                                displayItems.add(shiftTemplates.get(i));
                            }

                            // A new layout manager and adapter are set on every load, so the list
                            // is rebuilt rather than updated in place.
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                            mainTemplateShiftListRV.setLayoutManager(layoutManager);

                            //init adapter and set that to recyclerview
                            adapter = new RSMShiftTemplateAdapter(getActivity(), displayItems, listener);
                            mainTemplateShiftListRV.setAdapter(adapter);

                            listLL.setVisibility(View.VISIBLE);
                            errorMsgTV.setVisibility(View.GONE);
                        } else {
                            listLL.setVisibility(View.GONE);
                            errorMsgTV.setVisibility(View.VISIBLE);
                        }
                    }
                    // The title is reset after every response, including those that handleResponse
                    // dealt with.
                    resetActivityTitle("");
                }

                @Override
                public void onFailure(Call<List<RSMShiftTemplateData>> call, Throwable t) {
                    // On a network failure, only the title is reset and the message logged; the
                    // list shown stays as it was.
                    resetActivityTitle("");
                    AppLogger.warn(TAG, t.getMessage());
                }
            });

        } catch (Exception e) {
            // Reached when building the service or the call throws before enqueue.
            resetActivityTitle("");
            AppLogger.error(TAG, e);
        }
    }


    /**
     * @param data RSMShiftTemplateData
     * @description callback of recyclerview item's click of the shift list
     */
    @Override
    public void onTemplateClick(RSMShiftTemplateData data) {
        try {
            // The tapped template travels as a Serializable extra under the key "shiftData", which
            // requires RSMShiftTemplateData to be Serializable.
            Intent intent = new Intent(getActivity(), RSMShiftTemplateDetailsTabActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("shiftData", data);
            intent.putExtras(bundle);
            // Request code 100 marks the details launch; the add screen uses 200.
            startActivityForResult(intent, 100);
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @OnClick(R.id.btn_add)
    public void onViewClicked() {
        try {
            Intent intent = new Intent(getActivity(), RSMAddShiftTemplateActivity.class);
            // Started for a result with request code 200, apart from the details screen's 100.
            startActivityForResult(intent, 200);
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }
}
