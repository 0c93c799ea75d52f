/*
 * Shows a searchable single-choice list for a timecard action and returns the chosen entry to the
 * caller, with the integer ACTION_CODE extra choosing the behaviour. onCreate reads the extras
 * into a source list and a filtered list, and sets the title and search hint. It then installs a
 * local text filter or, for code 14, a delayed server lookup of locations. The adapters hold the
 * filtered lists themselves, so searches change those lists in place and then notify. Most
 * selections return at once through finishWithResult. Code 18 only records the tapped reason until
 * the delete button converts it to a code and returns it.
 */
package com.valmeza.android.storemanager.timecard.timecard_details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.TimecardApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.ContentView;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.timecard.adapter.StaffGroupAdapter;
import com.valmeza.android.storemanager.timecard.model.RSMLocations;
import com.valmeza.android.storemanager.timecard.phone.adapter.PayCodeSelectorAdapter;
import com.valmeza.android.storemanager.timecard.phone.model.RSMPayCodeSelectorModel;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMTimeCardActionsCommonListActivity extends RSMSuperActivity {

    /**
     * Log tag is the simple class name wrapped in dollar signs.
     */
    private static final String logTag = "$" + RSMTimeCardActionsCommonListActivity.class.getSimpleName() + "$";
    private String actionType = "";
    private String selectedItem = "";
    /**
     * Stays 0 when no extras arrive, which matches no title case and falls into the plain string
     * list behaviour.
     */
    private int actionCode = 0;
    /**
     * Only set for code 18, by the adapter listener, and read by onViewClicked.
     */
    private String selectedReason = "";
    /**
     * Last location list returned by the server for code 14.
     */
    private List<RSMLocations> locations = new ArrayList<RSMLocations>();
    @Bind(R.id.addActionErr)
    TextView addActionErr;
    @Bind(R.id.btn_back)
    ImageButton backButton;
    @Bind(R.id.btn_delete)
    TextView btnDelete;
    @Bind(R.id.llMainContainer)
    LinearLayout llMainContainer;
    @Bind(R.id.rvCommonList)
    RecyclerView rvCommonList;
    @Bind(R.id.searchValueEdt)
    EditText mSearchEditText;
    @Bind(R.id.tvTitleRequest)
    TextView tvTitleRequest;
    private TimecardApi locationService;
    private StaffGroupAdapter itemAdapter;
    /**
     * allItems is the full string list; filteredItems is the same instance given to
     * StaffGroupAdapter, so it must be cleared and refilled rather than replaced.
     */
    private ArrayList<String> allItems;
    private ArrayList<String> filteredItems;
    private PayCodeSelectorAdapter payCodeAdapter;
    /**
     * Pay-code counterparts of the string lists, used for codes 16 and 18; filteredPayCodes is the
     * list PayCodeSelectorAdapter displays.
     */
    private ArrayList<RSMPayCodeSelectorModel> payCodeModels;
    private ArrayList<RSMPayCodeSelectorModel> filteredPayCodes;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The inflated layout goes through wrapWithZoom and the result becomes the content view,
        // which has to happen before binding so the views can be found.
        setContentView((ContentView) wrapWithZoom(inflater.inflate(R.layout.activity_rsmtime_card_actions_common_list, null, false)));
        ButterKnife.bind(this);

        // Any exception during setup is logged and swallowed, leaving the screen in whatever state
        // it reached.
        try {
            ButterKnife.bind(this);
            // Retrofit service against the configured server URL; only the remote location search
            // uses it.
            locationService = RemoteApi.createService(TimecardApi.class, UrlSettings.getServerUrl(this), this);

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            rvCommonList.setLayoutManager(mLayoutManager);
            rvCommonList.addItemDecoration(new ListDividerDecoration(this, LinearLayoutManager.VERTICAL));
            rvCommonList.setItemAnimator(new DefaultItemAnimator());

            allItems = new ArrayList<>();
            filteredItems = new ArrayList<>();
            payCodeModels = new ArrayList<>();
            filteredPayCodes = new ArrayList<>();

            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                actionType = extras.getString("ACTION_TYPE");
                selectedItem = extras.getString("SELECTED_ITEM");
                actionCode = extras.getInt("ACTION_CODE");
                // Code 16 receives ready-made pay-code models; unlike the other branches, it does
                // not switch the container and error text visibility here.
                if (actionCode == 16) {
                    //noinspection unchecked
                    payCodeModels = (ArrayList<RSMPayCodeSelectorModel>) extras.getSerializable("ITEM_LIST");
                    filteredPayCodes.addAll(payCodeModels);
                } else if (actionCode == 18) {
                    //noinspection unchecked
                    ArrayList<String> tempList = (ArrayList<String>) extras.getSerializable("ITEM_LIST");
                    for (String temp : tempList) {
                        payCodeModels.add(new RSMPayCodeSelectorModel(false, temp));
                    }
                    filteredPayCodes.addAll(payCodeModels);
                    if (filteredPayCodes.isEmpty() && actionCode != 14) {
                        llMainContainer.setVisibility(View.GONE);
                        addActionErr.setVisibility(View.VISIBLE);
                    } else {
                        llMainContainer.setVisibility(View.VISIBLE);
                        addActionErr.setVisibility(View.GONE);
                    }
                } else {
                    allItems = extras.getStringArrayList("ITEM_LIST");
                    // Other lists are sorted alphabetically, except code 15, which keeps the
                    // caller's order.
                    if (allItems.size() > 0 && actionCode != 15) {
                        Collections.sort(allItems);
                    }
                    filteredItems.addAll(allItems);
                    // An empty list hides the main container and shows the error text. Code 14 is
                    // exempt because its entries come from the server later.
                    if (filteredItems.isEmpty() && actionCode != 14) {
                        llMainContainer.setVisibility(View.GONE);
                        addActionErr.setVisibility(View.VISIBLE);
                    } else {
                        llMainContainer.setVisibility(View.VISIBLE);
                        addActionErr.setVisibility(View.GONE);
                    }
                }
            }
            // Delete stays hidden unless the code is 18, the only case where a tap does not return
            // a result by itself.
            btnDelete.setVisibility(View.GONE);
            // Each code picks a title and search hint; a code not listed keeps the layout's
            // defaults.
            switch (actionCode) {
                case 11:
                    tvTitleRequest.setText(getString(R.string.R_1000000000314));
                    mSearchEditText.setHint(getString(R.string.R_1000000001174));
                    break;
                case 12:
                    tvTitleRequest.setText(getString(R.string.R_1000000000035));
                    mSearchEditText.setHint(getString(R.string.R_1000000001175));
                    break;
                case 13:
                    tvTitleRequest.setText(getString(R.string.R_1000000000167));
                    mSearchEditText.setHint(getString(R.string.R_1000000001178));
                    break;
                case 14:
                    tvTitleRequest.setText(getString(R.string.R_1000000000168));
                    mSearchEditText.setHint(getString(R.string.R_1000000001179));
                    break;
                case 15:
                    tvTitleRequest.setText(getString(R.string.R_1000000000424));
                    mSearchEditText.setHint(getString(R.string.R_1000000001177));
                    break;
                case 16:
                    tvTitleRequest.setText(getString(R.string.R_1000000000318));
                    mSearchEditText.setHint(getString(R.string.R_1000000001176));
                    break;
                case 17:
                    tvTitleRequest.setText(getString(R.string.R_1000000000231));
                    mSearchEditText.setHint(getString(R.string.R_1000000001181));
                    break;
                case 18:
                    btnDelete.setVisibility(View.VISIBLE);
                    tvTitleRequest.setText(getString(R.string.R_1000000000035));
                    mSearchEditText.setHint(getString(R.string.R_1000000001175));
                    break;
            }
            // Locations are searched on the server; every other list is filtered locally
            if (actionCode != 14) {
                // The adapter is created before the watcher starts, so filtering can notify it.
                // Code 14 gets no adapter until its first non-empty server response.
                refreshAdapter();
                setupLocalSearch();
            } else {
                setupRemoteSearch();
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    private void setupLocalSearch() {
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Runs on each keystroke, and an empty query restores the whole source list. Codes 16
            // and 18 do a case-insensitive substring match on the pay-code details.
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (actionCode == 16 || actionCode == 18) {
                    if (charSequence.length() != 0) {
                        filteredPayCodes.clear();
                        for (RSMPayCodeSelectorModel item : payCodeModels) {
                            // Upper and lower case are ignored by lowering both sides.
                            if (item.getDeatils().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                                filteredPayCodes.add(item);
                            }
                        }
                    } else {
                        filteredPayCodes.clear();
                        filteredPayCodes.addAll(payCodeModels);
                    }
                    // The adapter can be null if refreshAdapter has not run.
                    if (payCodeAdapter != null) {
                        payCodeAdapter.notifyDataSetChanged();
                    }
                } else if (actionCode == 17) {
                    // Match the start of any word in the entry
                    if (charSequence.length() != 0) {
                        filteredItems.clear();
                        for (String item : allItems) {
                            // Words are split on single spaces only.
                            String[] items = item.split(" ");
                            for (String str : items) {
                                if (str.toLowerCase().startsWith(charSequence.toString().toLowerCase())) {
                                    filteredItems.add(item);
                                    // Stopping at the first matching word keeps an entry from
                                    // being added twice when several of its words match.
                                    break;
                                }
                            }
                        }
                    } else {
                        filteredItems.clear();
                        filteredItems.addAll(allItems);
                    }
                    if (itemAdapter != null) {
                        itemAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (charSequence.length() != 0) {
                        filteredItems.clear();
                        for (String item : allItems) {
                            // All other codes keep any entry containing the query, ignoring case.
                            if (item.toLowerCase().contains(charSequence.toString().toLowerCase())) {
                                filteredItems.add(item);
                            }
                        }
                    } else {
                        filteredItems.clear();
                        filteredItems.addAll(allItems);
                    }
                    if (itemAdapter != null) {
                        itemAdapter.notifyDataSetChanged();
                    }
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void setupRemoteSearch() throws Exception {
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            // Each change cancels the pending timer and creates a new one, because a cancelled
            // java.util.Timer cannot schedule further tasks.
            private Timer timer = new Timer();
            // Milliseconds to wait after the last change before querying.
            private final long DELAY = 500;

            @Override
            public void afterTextChanged(final Editable s) {
                // Restart the delay on every change so the server is only queried once typing pauses
                timer.cancel();
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Queries shorter than three characters send no request and leave the
                        // previous results on screen.
                        if (mSearchEditText.length() >= 3) {
                            try {
                                // The query is sent upper-cased.
                                locationService.getLocationDropdown(mSearchEditText.getText().toString().toUpperCase()).enqueue(new Callback<List<RSMLocations>>() {
                                    @Override
                                    public void onResponse(Call<List<RSMLocations>> call, final Response<List<RSMLocations>> response) {
                                        try {
                                            // The body is used only when handleResponse returns
                                            // false.
                                            if (!RemoteApi.handleResponse(RSMTimeCardActionsCommonListActivity.this, response)) {
                                                locations = response.body();
                                                // The location objects are kept in TempDataStore
                                                // under LOCATION_LIST, since the visible list holds
                                                // only formatted labels.
                                                TempDataStore.getInstance().putObject(new TypeToken<List<RSMLocations>>() {
                                                }.getType(), "LOCATION_LIST", locations);
                                                filteredItems.clear();
                                                if (locations.size() > 0) {
                                                    // Each location becomes a label built from its unit
                                                    // id and name; the labels are sorted, and
                                                    // refreshAdapter builds a fresh StaffGroupAdapter
                                                    // over them.
                                                    for (int i = 0; i < locations.size(); i++) {
                                                        filteredItems.add(CommonUtils.formatUnitLabel(locations.get(i).getUnitId(), locations.get(i).getUnitName()));
                                                    }
                                                    Collections.sort(filteredItems);
                                                    refreshAdapter();
                                                } else if (itemAdapter != null) {
                                                    itemAdapter.notifyDataSetChanged();
                                                }
                                            }
                                            // The loader is hidden on success and on a processing
                                            // error alike.
                                            hideLoader("");
                                        } catch (Exception exception) {
                                            hideLoader("");
                                            AppLogger.error(logTag, exception);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<List<RSMLocations>> call, Throwable t) {
                                        // A failed call only logs the message and dismisses the
                                        // progress dialog, leaving the list as it was.
                                        try {
                                            AppLogger.warn(logTag, t.getMessage());
                                            dismissProgressDialog();
                                        } catch (Exception e) {
                                            AppLogger.error(logTag, e);
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                AppLogger.error(logTag, e);
                            }
                        }
                    }
                }, DELAY);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * Builds the adapter for the current code over the filtered list, replacing any adapter
     * already attached. Codes 16 and 18 both use PayCodeSelectorAdapter, but only 16 returns on
     * selection. Every other code uses StaffGroupAdapter and returns the tapped entry at once.
     */
    private void refreshAdapter() {
        if (actionCode == 16) {
            payCodeAdapter = new PayCodeSelectorAdapter(filteredPayCodes, selectedItem, new PayCodeSelectorAdapter.PayCodeSelectionListener() {
                @Override
                public void onPayCodeSelected(String selectedItem) {
                    finishWithResult(selectedItem);
                }
            });
            rvCommonList.setAdapter(payCodeAdapter);
        } else if (actionCode == 18) {
            payCodeAdapter = new PayCodeSelectorAdapter(filteredPayCodes, selectedItem, new PayCodeSelectorAdapter.PayCodeSelectionListener() {
                @Override
                public void onPayCodeSelected(String selectedCode) {
                    // Code 18 only remembers the choice; returning it waits for the delete button.
                    selectedReason = selectedCode;
                }
            });
            rvCommonList.setAdapter(payCodeAdapter);
        } else {
            itemAdapter = new StaffGroupAdapter(filteredItems, selectedItem, new StaffGroupAdapter.OnItemSelectedListener() {
                @Override
                public void onItemSelected(String selectedItem) {
                    finishWithResult(selectedItem);
                }
            });
            rvCommonList.setAdapter(itemAdapter);
        }
    }

    /**
     * Returns the code, the action type and the chosen entry under the same keys the activity
     * received. The result code is 9999, so callers must check for that value.
     */
    public void finishWithResult(String selectItem) {
        Intent i = new Intent();
        Bundle b = new Bundle();
        b.putInt("ACTION_CODE", actionCode);
        b.putString("ACTION_TYPE", actionType);
        b.putString("SELECTED_ITEM", selectItem);
        i.putExtras(b);
        setResult(9999, i);
        finish();
    }

    @Override
    @OnClick(R.id.btn_back)
    public void onBackPressed() {
        finish();
    }

    /**
     * Only reachable for code 18, since the button is hidden otherwise. With no reason chosen, it
     * shows a message and stays open.
     */
    @OnClick(R.id.btn_delete)
    public void onViewClicked() {
        if (!CommonUtils.isNullOrBlank(selectedReason)) {
            // Translate the selected description back to its reason code
            Map<String, String> punchReasonCodeDesc = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "PUNCH_REASON_CODE_DESC");
            // Reverse lookup from description to key, where the first key whose value equals the
            // choice wins. With {"R1" -> "Late"} and "Late" chosen, "R1" is returned; if no value
            // matches, the description itself is returned.
            for (String key : punchReasonCodeDesc.keySet()) {
                if (punchReasonCodeDesc.get(key).equals(selectedReason)) {
                    selectedReason = key;
                    break;
                }
            }
            finishWithResult(selectedReason);
        } else {
            showMessage(getString(R.string.R_1000000000114), getString(R.string.R_1000000000543));
        }
    }
}
