/*
 * Shows a template's work patterns split into a mapped list and an unmapped list, lets the user
 * check or uncheck entries, and saves the resulting mapping to the server. onCreateView binds the
 * views, reads the template number and login context, and calls loadPatterns. loadPatterns fetches
 * every pattern for the current week, then calls loadMappedIds to split them by the ids the
 * template already maps. allPatterns, mappedPatterns and unmappedPatterns share AssociateStaff
 * objects whose selected flag records the checks, and the adapters, header toggles and search box
 * all read or write that flag. Save collects the checked ids, posts them, and on success moves
 * patterns between the lists and reports the mapped list to the host activity.
 */
package com.valmeza.android.storemanager.workpattern.associate_template.details;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.ScheduleTemplateApi;
import com.valmeza.android.storemanager.calendar.ApiResponse;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.DateUtils;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.requests.RSMRequestDetailsTabActivity;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.workpattern.associate_template.events.AssociateStaff;
import com.valmeza.android.storemanager.workpattern.associate_template.adapters.RSMMappedPatternsDataAdapter;
import com.valmeza.android.storemanager.workpattern.associate_template.adapters.RSMPatternsDataAdapter;
import com.valmeza.android.storemanager.workpattern.store_fixed_shifts.details.RSMStoreFixedShiftsDetailsTabActivity;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the listener for both adapters, so a check in either RecyclerView comes back to
 * onPatternChecked or onPatternSelected here.
 */
public class RSMAssociateTemplateMapToFragment extends PrintOptions implements RSMMappedPatternsDataAdapter.OnPatternCheckedListener, RSMPatternsDataAdapter.PatternSelectionListener{
    private View inflatedView;
    private static final String logTag = "$" + RSMRequestDetailsTabActivity.class.getSimpleName() + "$";

    JSONObject loginContextJson;
    @Bind(R.id.searchValueEdt)
    EditText searchValueEdt;
    SelectionListener listener;
    RSMPatternsDataAdapter patternsAdapter;
    RSMMappedPatternsDataAdapter mappedAdapter;

    @Bind(R.id.mapped_list_button)
    TextView mapped_list_button;
    @Bind(R.id.patterns_button)
    TextView patterns_button;
    @Bind(R.id.patternsListRV)
    RecyclerView patternsListRV;

    @Bind(R.id.mappedListRV)
    RecyclerView mappedListRV;

    @Bind(R.id.editBtnLL)
    LinearLayout editBtnLL;

    /**
     * Ids sent by saveMapping. onClickSave refills this list from every checked pattern in both
     * lists, and loadMappedIds clears it.
     */
    List<Integer> selectedIds = new ArrayList<>();

    /**
     * Filled from the server in loadPatterns. Once loadMappedIds removes the mapped entries, it
     * holds only unmapped patterns, and this is the list the search box filters.
     */
    List<AssociateStaff> allPatterns = new ArrayList<>();

    @Bind(R.id.btn_cancel)
    Button btn_cancel;

    @Bind(R.id.btn_clear)
    Button btn_clear;

    private String loginContextData;
    private RSMApplication app;
    /**
     * Read from the arguments in onCreateView and used by both loadMappedIds and saveMapping to
     * name the template; it stays 0 when no arguments were passed.
     */
    int templateNumber;
    View rootView;

    List<AssociateStaff> mappedPatterns = new ArrayList<>();
    List<AssociateStaff> unmappedPatterns = new ArrayList<>();

    /**
     * Both are set to this in onCreateView and handed to each new adapter.
     */
    RSMPatternsDataAdapter.PatternSelectionListener patternClickListener;
    RSMMappedPatternsDataAdapter.OnPatternCheckedListener mappedClickListener;
    /**
     * Ids the server reports as already mapped to this template.
     */
    List<Integer> mappedIds = new ArrayList<>();

    private List<AssociateStaff> filteredPatterns = new ArrayList<>();

    @Bind(R.id.unmappedListView)
    View unmappedListView;
    @Bind(R.id.mappedListView)
    View mappedListView;

    /**
     * Toggle state for the two header buttons; each click flips it and checks or unchecks the
     * whole list. Both start true, so the first click on either button checks everything.
     */
    boolean mappedExpanded = true;
    boolean patternsExpanded = true;


    /**
     * Stores the template number in the arguments bundle so onCreateView can read it back,
     * including after the fragment is recreated; the title goes to setLabel.
     */
    public RSMAssociateTemplateMapToFragment newInstance(String title, int templateNumber) {
        RSMAssociateTemplateMapToFragment mFrag = new RSMAssociateTemplateMapToFragment();
        Bundle b = new Bundle();
        mFrag.setLabel(title);
        b.putSerializable("templateNumber", templateNumber);
        mFrag.setArguments(b);
        return mFrag;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // The layout is inflated once and wrapped by wrapInZoomLayout, and the wrapper is what
            // this method returns, while ButterKnife binds against the inner view.
            inflatedView = inflater.inflate(R.layout.rsm_associate_template_map_to_fragment, container, false);
            rootView = wrapInZoomLayout(inflatedView);
            ButterKnife.bind(this, inflatedView);
            final Bundle args = getArguments();
            app = (RSMApplication) getActivity().getApplicationContext();

            Type type = new TypeToken<String>() {
            }.getType();
            // The login context is stored as a JSON string. new JSONObject throws on malformed
            // text, which lands in the catch below and skips the rest of setup.
            loginContextData = (String) TempDataStore.getInstance().getObject(type, "LOGIN_CONTEXT_DATA");
            loginContextJson = new JSONObject(loginContextData);
            if (args != null) {
                templateNumber = args.getInt("templateNumber");
            }
            this.mappedClickListener = this;
            this.patternClickListener = this;

            // The host activity must implement SelectionListener; otherwise the cast throws, the
            // remaining setup is skipped and only a log entry records it.
            listener = (SelectionListener) getActivity();

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
            patternsListRV.setLayoutManager(mLayoutManager);

            patternsListRV.addItemDecoration(new ListDividerDecoration(context, LinearLayoutManager.VERTICAL));

            LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(context);
            mappedListRV.setLayoutManager(mLayoutManager1);

            mappedListRV.addItemDecoration(new ListDividerDecoration(context, LinearLayoutManager.VERTICAL));

            notifyActivityAttached(getActivity());
            // Starts the load chain; both lists stay empty until the two network calls return.
            loadPatterns();

            searchValueEdt.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    // Each keystroke rebuilds the filter from allPatterns with a case-insensitive
                    // substring test, so an empty box shows every pattern. For example, the term
                    // "ON" matches a pattern named "Long Shift" because both sides are
                    // lower-cased.
                    if (filteredPatterns != null) {
                        String searchTerm = searchValueEdt.getText().toString();
                        filteredPatterns.clear();

                        for (int i = 0; i < allPatterns.size(); i++) {
                            final String text = allPatterns.get(i).getName().toLowerCase();
                            if (text.contains(searchTerm.toLowerCase())) {
                                filteredPatterns.add(allPatterns.get(i));
                            }

                        }
                        Collections.sort(filteredPatterns, new PatternNameComparator());
                        // A fresh adapter is set on each keystroke. It holds the same
                        // AssociateStaff objects as allPatterns, so checks made while filtering
                        // stay on those objects.
                        patternsAdapter = new RSMPatternsDataAdapter(getActivity(), filteredPatterns, patternClickListener);
                        patternsListRV.setAdapter(patternsAdapter);
                    }

                    patternsAdapter.notifyDataSetChanged();
                }
            });


            // editBtnLL is shown only when the ALLOW_WORK_PATTERN_EDIT flag in TempDataStore is
            // set.
            boolean allowWorkPatternEdit = TempDataStore.getInstance().getBoolean("ALLOW_WORK_PATTERN_EDIT");

            if (allowWorkPatternEdit) {
                editBtnLL.setVisibility(View.VISIBLE);
            } else {
                editBtnLL.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return rootView;
    }

    /**
     * Fetches all patterns for the week containing today, clears their selected flags, then chains
     * into loadMappedIds, which needs allPatterns filled before it can split it. The call is
     * asynchronous, so this method returns before any data arrives.
     */
    public void loadPatterns() throws Exception {
        String monDate = null;
        try {
            // The week start is formatted as yyyyMMdd and parsed to an int; an eight-digit value
            // stays well within the int range.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            Date mondayDate = DateUtils.startOfWeek(new Date());
            monDate = sdf.format(mondayDate);
            RemoteApi.createService(ScheduleTemplateApi.class, UrlSettings.getServerUrl(getActivity()),
                    getActivity())
                    .getAllScheduleTemplates(Integer.parseInt(monDate), TempDataStore.getInstance().getString("HOME_UNIT_ID"))
                    .enqueue(new Callback<List<AssociateStaff>>() {
                        @Override
                        public void onResponse(Call<List<AssociateStaff>> call, Response<List<AssociateStaff>> response) {
                            // The body is read only when handleResponse returns false; otherwise
                            // the lists are left untouched.
                            if (!RemoteApi.handleResponse(context, response)) {
                                allPatterns = response.body();

                                // Selection is reset so that no pattern starts out checked before
                                // loadMappedIds marks the mapped ones.
                                for(int i = 0; i < allPatterns.size(); i++) {
                                    allPatterns.get(i).setSelected(false);
                                }

                                try {
                                    loadMappedIds();
                                } catch (Exception e) {
                                    AppLogger.error(logTag, e);
                                }

                            }
                            hideProgress();
                        }

                        @Override
                        public void onFailure(Call<List<AssociateStaff>> call, Throwable t) {
                            hideProgress();
                        }
                    });
        } catch (Exception e) {
            // Errors while building the request are logged and the progress indicator is
            // dismissed; network failures arrive in onFailure instead.
            dismissProgress("");
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Asks the server which pattern ids this template already maps, for the template type kept in
     * TempDataStore. It then splits allPatterns into mappedPatterns and unmappedPatterns, sorts
     * both by name and rebuilds both adapters.
     */
    public void loadMappedIds() throws Exception {
        try {
            RemoteApi.createService(ScheduleTemplateApi.class, UrlSettings.getServerUrl(context),
                    context)
                    .getPatternMapping(templateNumber, TempDataStore.getInstance().getString("WORK_PATTERN_TEMPLATE_TYPE"))
                    .enqueue(new Callback<List<Integer>>() {
                        @Override
                        public void onResponse(Call<List<Integer>> call, Response<List<Integer>> response) {

                            if (!RemoteApi.handleResponse(context, response)) {
                                mappedIds = response.body();

                                // All three lists are emptied first, so a repeated load, as after
                                // Clear, does not add duplicates.
                                selectedIds.clear();
                                unmappedPatterns.clear();
                                mappedPatterns.clear();
                                // With no mapped ids, the mapped header and list are hidden and
                                // the unmapped header loses its text.
                                if (CommonUtils.isCollectionEmpty(mappedIds)) {
                                    mapped_list_button.setVisibility(View.GONE);
                                    mappedListView.setVisibility(View.GONE);
                                    patterns_button.setText("");
                                } else {
                                    patterns_button.setText(R.string.R_1000000000581);
                                    mapped_list_button.setVisibility(View.VISIBLE);
                                    mappedListView.setVisibility(View.VISIBLE);
                                }


                                // Matches ids to patterns. For example, mapped ids [3, 7] against
                                // patterns with ids [1, 3, 5, 7] give mapped [3, 7] and, after
                                // removeAll, unmapped [1, 5]. Ids with no matching pattern are
                                // skipped, and break stops at the first match.
                                for (int i = 0; i < mappedIds.size(); i++) {

                                    for (int j = 0; j < allPatterns.size(); j++) {

                                        if (mappedIds.get(i) == allPatterns.get(j).getId()) {
                                            mappedPatterns.add(allPatterns.get(j));
                                            break;
                                        }
                                    }

                                }
                                // After this step allPatterns holds only the unmapped patterns,
                                // which is the list the search box filters.
                                allPatterns.removeAll(mappedPatterns);
                                unmappedPatterns.addAll(allPatterns);

                                // The unmapped header, list and search box are hidden together
                                // when nothing is left to add.
                                if (CommonUtils.isCollectionEmpty(unmappedPatterns)) {
                                    patterns_button.setVisibility(View.GONE);
                                    unmappedListView.setVisibility(View.GONE);
                                    searchValueEdt.setVisibility(View.GONE);
                                } else {
                                    patterns_button.setVisibility(View.VISIBLE);
                                    unmappedListView.setVisibility(View.VISIBLE);
                                    searchValueEdt.setVisibility(View.VISIBLE);
                                }
                                Collections.sort(unmappedPatterns, new PatternNameComparator());
                                patternsAdapter = new RSMPatternsDataAdapter(context, unmappedPatterns, patternClickListener);
                                patternsListRV.setAdapter(patternsAdapter);

                                // Mapped patterns start checked, so unchecking one leaves its id
                                // out of selectedIds on the next save.
                                for(int i = 0; i < mappedPatterns.size(); i++) {
                                    mappedPatterns.get(i).setSelected(true);
                                }

                                Collections.sort(mappedPatterns, new PatternNameComparator());
                                mappedAdapter = new RSMMappedPatternsDataAdapter(context, mappedPatterns, mappedClickListener);
                                mappedListRV.setAdapter(mappedAdapter);
                                // mapped_list_button shows its label only when the mapped list has
                                // entries.
                                if (CommonUtils.isCollectionEmpty(mappedPatterns)) {
                                    mapped_list_button.setText("");
                                } else {
                                    mapped_list_button.setText(R.string.R_1000000000771);
                                }
                            }
                            dismissProgress("");
                        }

                        @Override
                        public void onFailure(Call<List<Integer>> call, Throwable t) {
                            hideProgress();
                        }
                    });
        } catch (Exception e) {
            dismissProgress("");
            AppLogger.error(logTag, e);
        }
    }


    /**
     * Called by the mapped adapter when a row's check changes. It copies the flag onto every
     * mapped entry with the same id, then redraws the mapped list.
     */
    @Override
    public void onPatternChecked(AssociateStaff pattern) {
        try {
            for (int i = 0; i < mappedPatterns.size(); i++) {
                if (pattern.getId() == mappedPatterns.get(i).getId()) {
                    mappedPatterns.get(i).setSelected(pattern.isSelected());
                }
            }
            mappedAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Works like onPatternChecked, applied to the unmapped list and its adapter.
     */
    @Override
    public void onPatternSelected(AssociateStaff selectedPattern) {
        try {
            for (int i = 0; i < unmappedPatterns.size(); i++) {

                if (selectedPattern.getId() == unmappedPatterns.get(i).getId()) {
                    unmappedPatterns.get(i).setSelected(selectedPattern.isSelected());
                }
            }
            patternsAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Flips mappedExpanded. From true it checks every mapped pattern and sets one label; from
     * false it unchecks them all and sets the other, so successive clicks alternate between
     * check-all and uncheck-all.
     */
    @OnClick({R.id.mapped_list_button})
    void onClickmapped_list_button() {
        try {
            if (mappedExpanded) {
                mappedExpanded = false;
                mapped_list_button.setText(R.string.R_1000000000771);
                for(int i = 0; i < mappedPatterns.size(); i++) {
                    mappedPatterns.get(i).setSelected(true);
                }
            } else {
                mappedExpanded = true;
                mapped_list_button.setText(R.string.R_1000000000581);
                for(int i = 0; i < mappedPatterns.size(); i++) {
                    mappedPatterns.get(i).setSelected(false);
                }
            }
            mappedAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Same toggle as the mapped header, applied to unmapped patterns; after check-all, the next
     * save sends every unmapped id.
     */
    @OnClick({R.id.patterns_button})
    void onClickpatterns_button() {
        try {
            if (patternsExpanded) {
                patternsExpanded = false;
                patterns_button.setText(R.string.R_1000000000771);
                for(int i = 0; i < unmappedPatterns.size(); i++) {
                    unmappedPatterns.get(i).setSelected(true);
                }
            } else {
                patternsExpanded = true;
                patterns_button.setText(R.string.R_1000000000581);
                for(int i = 0; i < unmappedPatterns.size(); i++) {
                    unmappedPatterns.get(i).setSelected(false);
                }
            }
            patternsAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Orders by String.compareTo on the name, which is case-sensitive: uppercase letters sort
     * before lowercase, so "Zed" comes before "apple".
     */
    public class PatternNameComparator implements Comparator {
        public int compare(Object o1, Object o2) {
            return compareByName((AssociateStaff) o1, (AssociateStaff) o2);
        }

        public int compareByName(AssociateStaff a1, AssociateStaff a2) {
            return a1.getName().compareTo(a2.getName());
        }
    }

    /**
     * Implemented by the host activity; it receives the mapped list after each successful save.
     */
    public interface SelectionListener {
        public void onSelectionChanged(List<AssociateStaff> oppsList);
    }

    /**
     * Sends selectedIds for this template and type. On a status code of "1" it rearranges the
     * local lists to match the checks instead of reloading them from the server.
     */
    public void saveMapping() throws Exception {
        try {
            RemoteApi.createService(ScheduleTemplateApi.class, UrlSettings.getServerUrl(getActivity()),
                    getActivity())
                    .mapTemplateToScheduleTemplate(templateNumber, TempDataStore.getInstance().getString("WORK_PATTERN_TEMPLATE_TYPE"), selectedIds)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (!RemoteApi.handleResponse(context, response)) {

                                String responseMessage = null;
                                // Any message in the body is posted on the EventBus, whatever the
                                // status code.
                                responseMessage = RemoteApi.extractMessage(getActivity(), response.body().toString());

                                if (!UrlSettings.isBlankString(responseMessage)) {
                                    EventBus.getDefault().post(new MessageEvent(true, responseMessage, false));
                                }
                                hideProgress();
                                Gson gson = new GsonBuilder().create();
                                ApiResponse apiResponse = gson.fromJson(response.body().toString(), ApiResponse.class);
                                // Only the exact string "1" counts as success; any other status
                                // leaves the lists unchanged.
                                if ("1".equals(apiResponse.getStatusCode())) {

                                    // Unchecked mapped patterns go back to the unmapped list, checked unmapped ones become mapped.
                                    for (int i = 0; i < mappedPatterns.size(); i++) {
                                        if (!mappedPatterns.get(i).isSelected()) {
                                            unmappedPatterns.add(mappedPatterns.get(i));
                                            mappedPatterns.remove(i);
                                            // Stepping i back re-examines the slot that the next
                                            // item shifted into. With [A, B] both unchecked, i=0
                                            // removes A, B moves to index 0, and i-- makes the
                                            // next pass check B.
                                            i--;
                                        }

                                    }
                                    // Runs after the first loop, so patterns just moved here are
                                    // unchecked and stay unmapped.
                                    for (int j = 0; j < unmappedPatterns.size(); j++) {
                                        if (unmappedPatterns.get(j).isSelected()) {
                                            mappedPatterns.add(unmappedPatterns.get(j));
                                            unmappedPatterns.remove(j);
                                            j--;
                                        }
                                    }

                                    // allPatterns is refilled with the new unmapped set, so later
                                    // searches filter the right entries.
                                    allPatterns.clear();
                                    allPatterns.addAll(unmappedPatterns);
                                    if (UrlSettings.isEmptyList(mappedPatterns)) {
                                        mapped_list_button.setVisibility(View.GONE);
                                        mappedListView.setVisibility(View.GONE);
                                    } else {
                                        mapped_list_button.setVisibility(View.VISIBLE);
                                        mappedListView.setVisibility(View.VISIBLE);
                                    }

                                    if (UrlSettings.isEmptyList(unmappedPatterns)) {
                                        patterns_button.setVisibility(View.GONE);
                                        unmappedListView.setVisibility(View.GONE);
                                        searchValueEdt.setVisibility(View.GONE);
                                    } else {
                                        patterns_button.setVisibility(View.VISIBLE);
                                        unmappedListView.setVisibility(View.VISIBLE);
                                        searchValueEdt.setVisibility(View.VISIBLE);
                                    }

                                    // The host receives mappedPatterns itself, the same list this
                                    // fragment keeps editing.
                                    listener.onSelectionChanged(mappedPatterns);
                                    // New adapters are set because entries have moved between the
                                    // two lists.
                                    mappedAdapter = new RSMMappedPatternsDataAdapter(context, mappedPatterns, mappedClickListener);
                                    mappedListRV.setAdapter(mappedAdapter);
                                    patternsAdapter = new RSMPatternsDataAdapter(context, unmappedPatterns, patternClickListener);
                                    patternsListRV.setAdapter(patternsAdapter);
                                }

                            }
                            dismissProgress("");
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            hideProgress();
                        }
                    });
        } catch (Exception e) {
            dismissProgress("");
            AppLogger.error(logTag, e);
        }
    }


    @OnClick(R.id.btn_save)
    void onClickSave() {
        try {
            notifyActivityAttached(getActivity());
            selectedIds.clear();

            for (int i = 0; i < unmappedPatterns.size(); i++) {
                if (unmappedPatterns.get(i).isSelected()) {
                    selectedIds.add(unmappedPatterns.get(i).getId());
                }
            }

            for (int i = 0; i < mappedPatterns.size(); i++) {
                if (mappedPatterns.get(i).isSelected()) {
                    selectedIds.add(mappedPatterns.get(i).getId());
                }
            }

            saveMapping();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.btn_cancel)
    void onCancelBtnClick() {
        if (getActivity() != null) {
            if (getActivity() instanceof RSMStoreFixedShiftsDetailsTabActivity) {
                ((RSMStoreFixedShiftsDetailsTabActivity) getActivity()).mSchTabLayout.getTabAt(0).select();
            } else if (getActivity() instanceof RSMAssociateTemplateDetailsTabActivity) {
                ((RSMAssociateTemplateDetailsTabActivity) getActivity()).mSchTabLayout.getTabAt(0).select();
            }
        }
    }
@OnClick(R.id.btn_clear)
    void onClearClick(){
        try{
            requestActivityRefresh();
            loadPatterns();
        }
        catch (Exception e){
            AppLogger.error(logTag,e);
        }
}
}
