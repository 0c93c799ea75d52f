/*
 * Lets the user narrow the request calendar through a dialog that edits the filter model passed to
 * its constructor and hands it back to the target fragment. onCreateView reads the login context,
 * associate lists and authorization flags from TempDataStore. It hides sections the user may not
 * use, fills the status and type lists and the org-level, location and associate drop-down lists,
 * and preselects controls from the model. The check and click handlers write each choice into that
 * same model object as it is made, and two inner adapters flip the selected flag of the model's
 * own status and type items. Apply or Reset then delivers the model through the target fragment's
 * onActivityResult and dismisses. The lists the handlers use are created in onCreateView, so it
 * has to run before any of them.
 */
package com.valmeza.android.storemanager.requestcalendar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.TaskDropDownPopup;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseDialogFragment;
import com.valmeza.android.storemanager.login.model.RSMTaskListData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMCurrentUnitData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMRequestCalendarFilterData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMRequestCalendarFilterModel;
import com.valmeza.android.storemanager.requestcalendar.model.RecyclerViewClickListenerForPhone;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Suppresses the lint check against fragment constructors with arguments, which this class uses to
 * receive its filter model.
 */
@SuppressLint("ValidFragment")
public class RSMRequestFilterPopup extends BaseDialogFragment implements RecyclerViewClickListenerForPhone {



    /**
     * Tag for AppLogger entries; the handlers log caught exceptions under it instead of
     * rethrowing.
     */
    private final static String logTag = "$" + RSMRequestFilterPopup.class.getSimpleName() + "$";

    @Bind(R.id.statusList)
    RecyclerView mStatusList;

    @Bind(R.id.typeList)
    RecyclerView typeList;

    @Bind(R.id.report_directRB)
    RadioButton mReport_directRB;

    @Bind(R.id.report_indirectRB)
    RadioButton mReport_indirectRB;

    @Bind(R.id.report_myLocationRB)
    RadioButton mReport_myLocationRB;

    @Bind(R.id.associate_directRB)
    RadioButton mAssociate_directRB;

    @Bind(R.id.associate_indirectRB)
    RadioButton mAssociate_indirectRB;

    @Bind(R.id.tv_org_level)
    EditText tv_org_level;

    @Bind(R.id.tv_location)
    EditText tv_location;

    @Bind(R.id.tvAssociate)
    EditText tvAssociate;

    @Bind(R.id.reportsToAssocaiteLL)
    LinearLayout reportsToAssocaiteLL;

    @Bind(R.id.myReportsLL)
    LinearLayout myReportsLL;

    @Bind(R.id.statusLL)
    LinearLayout statusLL;

    @Bind(R.id.typeLL)
    LinearLayout typeLL;

    @Bind(R.id.locationLL)
    LinearLayout locationLL;

    /**
     * Units of the org level currently chosen. They are rebuilt in onCreateView and on each
     * org-level pick, and they are the source of locationNames.
     */
    private List<RSMCurrentUnitData> currentUnits;

    /**
     * The model being edited. Handlers change it in place, and it is the object sent back on Apply
     * or Reset.
     */
    private RSMRequestCalendarFilterModel filterModel;

    /**
     * Parsed login context; Reset reads the user id from its userBasicDetails object.
     */
    private JSONObject loginContext;

    /**
     * Display names for the associate drop-down, sorted; a picked name is looked up again in
     * associates.
     */
    private List<String> associateNames;

    /**
     * Descriptions of every org level in the model's unit map, sorted, for the org-level
     * drop-down.
     */
    private List<String> orgLevelNames;

    /**
     * Labels of currentUnits, sorted, for the location drop-down; cleared and refilled in place on
     * each org-level pick.
     */
    private List<String> locationNames;

    private RSMStatusListAdapter statusAdapter;

    private RSMTypeListAdapter typeAdapter;

    /**
     * Maps an org-level key (the level number as a string) to its description. It is also read in
     * reverse to turn a picked description back into a level.
     */
    private HashMap<String, String> orgLevelNameMap = new HashMap<>();

    /**
     * Level number of the current unit list; written to the model when an org level is picked.
     */
    int selectedOrgLevel = 0;

    @Bind(R.id.empStatusLL)
    LinearLayout mEmpStatusLL;

    @Bind(R.id.cbActiveAssociate)
    CheckBox mActiveAssociateCB;

    @Bind(R.id.cbLoaAssociates)
    CheckBox mLoaAssociateCB;

    public RSMRequestFilterPopup(RSMRequestCalendarFilterModel filterModel) {
        this.filterModel = filterModel;
    }

    /**
     * Associates offered in the drop-down: the default hierarchy list, or the roster list when the
     * model is in associate-roster mode.
     */
    List<RSMSchActiveUsersData> associates;


    /**
     * Builds the popup, then configures it from stored data and the model, one step after another.
     * An exception at any step is logged, the remaining steps are skipped, and the view is still
     * returned.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.request_filter_popup, container, false);
        // The zoom wrapper is what the dialog shows, but the bindings below are made against the
        // inner layout v.
        View mainView = wrapWithZoom(v);

        try {
            // Anchors the dialog window to the top end corner, 50 pixels below the top edge.
            WindowManager.LayoutParams wmlp = getDialog().getWindow().getAttributes();
            wmlp.gravity = Gravity.TOP | Gravity.END;
            wmlp.y = 50;
            getDialog().getWindow().setAttributes(wmlp);
            ButterKnife.bind(this, v);

            // These lists start empty so the drop-downs have a list to show even when the unit map
            // is empty.
            currentUnits=new ArrayList<>();
            orgLevelNames=new ArrayList<>();
            locationNames=new ArrayList<>();
            // The login context is stored as a JSON string. It is parsed once for loginContext and
            // once more for the org-level descriptions.
            String jsonContext = (String) TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<String>() {}.getType(), "LOGIN_CONTEXT_DATA");
            loginContext = new JSONObject(jsonContext);
            orgLevelNameMap=StoreManagerJsonUtils.parseGroupAttributeDescriptions(jsonContext);
            associates = (List<RSMSchActiveUsersData>) TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<List<RSMSchActiveUsersData>>() {}.getType(), "ASSOCIATE_LIST_FOR_REPORTING_HIERARCHY_DEFAULT_LIST");
            Map<String, String> authMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {}.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");

            // Each of the three my-reports options appears only when the authorization map holds
            // "Y" under its function key; an empty or missing map hides all three.
            if(!CommonUtils.isMapEmpty(authMap) && "Y".equals(authMap.get(getString(R.string.MY_LOCATION_REPORTEES)))) {
                mReport_myLocationRB.setVisibility(View.VISIBLE);
            } else{
                mReport_myLocationRB.setVisibility(View.GONE);
            }

            if (!CommonUtils.isMapEmpty(authMap)&&"Y".equals(authMap.get(getString(R.string.DIRECT_REPORTEES)))) {
                mReport_directRB.setVisibility(View.VISIBLE);
            } else{
                mReport_directRB.setVisibility(View.GONE);
            }
            if (!CommonUtils.isMapEmpty(authMap)&&"Y".equals(authMap.get(getString(R.string.INDIRECT_REPORTEES)))) {
                mReport_indirectRB.setVisibility(View.VISIBLE);
            } else{
                mReport_indirectRB.setVisibility(View.GONE);
            }

            // Checking a box here fires onCheckBoxClick, which writes the same value back to the
            // model. When the section is off it is made INVISIBLE, so it still takes its space.
            if(TempDataStore.getInstance().getBoolean("SHOW_EMP_STATUS_IN_FILTER")) {
               mEmpStatusLL.setVisibility(View.VISIBLE);
                if(filterModel.getActiveAssociate()) {
                    mActiveAssociateCB.setChecked(true);
                    filterModel.setActiveAssociate(true);
                }
                if(filterModel.getLoaAssociate()) {
                    mLoaAssociateCB.setChecked(true);
                    filterModel.setLoaAssociate(true);
                }

            }else {
                mEmpStatusLL.setVisibility(View.INVISIBLE);
            }

            // In associate-roster mode the status and type sections are hidden and the associate
            // source switches to the roster list. Otherwise each section appears only when its
            // list has items.
            if(!filterModel.isAssociateRoster()) {
                if (!UrlSettings.isEmptyCollection(filterModel.getStatusList())) {
                    statusLL.setVisibility(View.VISIBLE);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                    mStatusList.setLayoutManager(layoutManager);
                    mStatusList.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
                    // The adapter gets the model's own list, so taps change the model's items
                    // directly; this fragment is its click listener.
                    statusAdapter = new RSMStatusListAdapter(getActivity(), filterModel.getStatusList(), this);
                    mStatusList.setAdapter(statusAdapter);
                }
                if (!UrlSettings.isEmptyCollection(filterModel.getTypeList())) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                    typeList.setLayoutManager(layoutManager);
                    typeList.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
                    typeAdapter = new RSMTypeListAdapter(getActivity(), filterModel.getTypeList(), this);
                    typeList.setAdapter(typeAdapter);
                    typeLL.setVisibility(View.VISIBLE);
                }
            }
            else{
                associates = (List<RSMSchActiveUsersData>) TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<List<RSMSchActiveUsersData>>() {}.getType(), "ASSOCIATE_LIST_FOR_REPORTING_HIERARCHY");
                statusLL.setVisibility(View.GONE);
                typeLL.setVisibility(View.GONE);
            }
            // The model's org level sets the starting org level and location list; if the map has
            // no entry for it, the first entry is used, which depends on the map's iteration order.
            // A key that is not an integer throws here and ends setup.
            if(!UrlSettings.isEmptyMap(filterModel.getUnitDataMap())){

                Map.Entry<String, List<RSMCurrentUnitData>> mapEntry = filterModel.getUnitDataMap().entrySet().iterator().next();
                for (Map.Entry<String, List<RSMCurrentUnitData>> entry : filterModel.getUnitDataMap().entrySet()) {
                    if (entry.getKey().equals(String.valueOf(filterModel.getOrgLevel()))) {
                        mapEntry = entry;
                    }
                }
                selectedOrgLevel=Integer.valueOf(mapEntry.getKey());
                currentUnits = new ArrayList<>(mapEntry.getValue());
                for( Map.Entry<String, List<RSMCurrentUnitData>> entry:filterModel.getUnitDataMap().entrySet()){
                    // Every org level in the map contributes its description, not only the chosen
                    // one.
                    orgLevelNames.add(orgLevelNameMap.get(String.valueOf(entry.getKey())));
                }
                Collections.sort(orgLevelNames);
                for(int j=0;j<currentUnits.size();j++){
                    locationNames.add(CommonUtils.formatUnitLabel(currentUnits.get(j).getUnitId(),currentUnits.get(j).getUnitName()));
                }
                Collections.sort(locationNames);
            }

            if(("D").equals(filterModel.getMyReport())&&!filterModel.getReportToAssociate()){
                mReport_directRB.setChecked(true);
            }else if(("I").equals(filterModel.getMyReport())&&!filterModel.getReportToAssociate()){
                mReport_indirectRB.setChecked(true);
            }else if(("N").equals(filterModel.getMyReport())&&!filterModel.getReportToAssociate()){
                mReport_myLocationRB.setChecked(true);
            }else if(("D").equals(filterModel.getMyReport())&&filterModel.getReportToAssociate()){
                mAssociate_directRB.setChecked(true);
            }else if(("I").equals(filterModel.getMyReport())&&filterModel.getReportToAssociate()){
                mAssociate_indirectRB.setChecked(true);
            }
                // Names are collected in the associates' order, then sorted for display. When the
                // filter targets an associate, the associate whose employee id equals the model's
                // associate id has their name shown.
                associateNames = new ArrayList<>();
            if(!CommonUtils.isCollectionEmpty(associates)){
                for (int k = 0; k < associates.size(); k++) {
                    associateNames.add(associates.get(k).getDisplayName());
                    if(filterModel.getReportToAssociate() && associates.get(k).getEmployeeId().equals(filterModel.getAssociateId()))
                        tvAssociate.setText(associates.get(k).getDisplayName());
                }
                Collections.sort(associateNames);
                }
            // Shows the model's own org level and location, which can differ from selectedOrgLevel
            // when the map has no entry for that level.
            tv_org_level.setText(orgLevelNameMap.get(String.valueOf(filterModel.getOrgLevel())));
            tv_location.setText(filterModel.getLocation());
            // Without the reporting hierarchy flag, the three hierarchy sections are made
            // INVISIBLE and keep their space.
            if (TempDataStore.getInstance().getBoolean("ENABLE_REPORTING_HIERARCHY")) {
                reportsToAssocaiteLL.setVisibility(View.VISIBLE);
                myReportsLL.setVisibility(View.VISIBLE);
                locationLL.setVisibility(View.VISIBLE);
            } else {
                reportsToAssocaiteLL.setVisibility(View.INVISIBLE);
                myReportsLL.setVisibility(View.INVISIBLE);
                locationLL.setVisibility(View.INVISIBLE);
            }
        }
        catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
        return mainView;
    }



    /**
     * Dismisses without sending anything back; changes the handlers already wrote into filterModel
     * stay on that object.
     */
    @OnClick(R.id.btnFilterClose)
    void onCloseClick() {
        dismiss();
    }

    /**
     * Copies a checkbox's new state into the model's active or LOA flag, choosing the flag by the
     * box's id.
     */
    @OnCheckedChanged({R.id.cbActiveAssociate, R.id.cbLoaAssociates})
    void onCheckBoxClick(CheckBox checkbox){
        try {
            boolean isCheckBoxChecked=checkbox.isChecked();
            switch (checkbox.getId()) {
                case R.id.cbActiveAssociate:
                    if (isCheckBoxChecked) {
                        mActiveAssociateCB.setChecked(true);
                        filterModel.setActiveAssociate(true);
                    }
                    else {
                        mActiveAssociateCB.setChecked(false);
                        filterModel.setActiveAssociate(false);
                    }
                    break;
                case R.id.cbLoaAssociates:
                    if (isCheckBoxChecked) {
                        mLoaAssociateCB.setChecked(true);
                        filterModel.setLoaAssociate(true);
                    }
                    else {
                        mLoaAssociateCB.setChecked(false);
                        filterModel.setLoaAssociate(false);
                    }
                    break;

            }
        }catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }

    }

    @OnCheckedChanged({R.id.report_directRB, R.id.report_indirectRB, R.id.report_myLocationRB, R.id.associate_directRB, R.id.associate_indirectRB})
    void setCheckGroupBy(RadioButton radioButton) {
        try {
            boolean isChecked = radioButton.isChecked();
            // Re-enables the org-level and location fields, which their click handlers disable
            // while direct or my-location is checked.
            tv_org_level.setClickable(true);
            tv_location.setClickable(true);

            switch (radioButton.getId()) {

                case R.id.report_directRB:
                    if (isChecked) {
                        // Each setChecked(false) on another button re-enters this method through
                        // its listener with isChecked false, which only repeats the clickability
                        // step.
                        mReport_directRB.setChecked(true);
                        mReport_indirectRB.setChecked(false);
                        mReport_myLocationRB.setChecked(false);
                        mAssociate_directRB.setChecked(false);
                        mAssociate_indirectRB.setChecked(false);
                        filterModel.setReportToAssociate(false);
                        filterModel.setMyReport("D");
                        tvAssociate.setText("");
                    }
                    break;

                case R.id.report_indirectRB:
                    if (isChecked) {
                        mReport_directRB.setChecked(false);
                        mReport_indirectRB.setChecked(true);
                        mReport_myLocationRB.setChecked(false);
                        mAssociate_directRB.setChecked(false);
                        mAssociate_indirectRB.setChecked(false);
                        filterModel.setReportToAssociate(false);
                        filterModel.setMyReport("I");
                        tvAssociate.setText("");
                    }
                    break;

                case R.id.report_myLocationRB:
                    if (isChecked) {
                        mReport_directRB.setChecked(false);
                        mReport_indirectRB.setChecked(false);
                        mReport_myLocationRB.setChecked(true);
                        mAssociate_directRB.setChecked(false);
                        mAssociate_indirectRB.setChecked(false);
                        filterModel.setReportToAssociate(false);
                        filterModel.setMyReport("N");
                        tvAssociate.setText("");
                    }
                    break;

                case R.id.associate_directRB:
                    if (isChecked) {
                        mReport_directRB.setChecked(false);
                        mReport_indirectRB.setChecked(false);
                        mReport_myLocationRB.setChecked(false);
                        mAssociate_directRB.setChecked(true);
                        mAssociate_indirectRB.setChecked(false);
                        filterModel.setMyReport("D");
                        filterModel.setReportToAssociate(true);

                    }
                    break;

                case R.id.associate_indirectRB:
                    if (isChecked) {
                        mReport_directRB.setChecked(false);
                        mReport_indirectRB.setChecked(false);
                        mReport_myLocationRB.setChecked(false);
                        mAssociate_directRB.setChecked(false);
                        mAssociate_indirectRB.setChecked(true);
                        filterModel.setReportToAssociate(true);
                        filterModel.setMyReport("I");

                    }
                    break;

            }
        }
        catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }


    /**
     * Opens the org-level drop-down unless direct or my-location reports are selected; in that
     * case the field is made unclickable instead.
     */
    @OnClick(R.id.tv_org_level)
    void onOrgLevelClicked(View view) {
            try{
        if (mReport_directRB.isChecked() || mReport_myLocationRB.isChecked()) {
            tv_org_level.setClickable(false);
        } else {
                new TaskDropDownPopup(view, getActivity(), tv_org_level, orgLevelNames, 0, new TaskDropDownPopup.ItemSelectListener() {
                    @Override
                    public void onItemSelected(String val, RSMTaskListData data) {
                        currentUnits.clear();
                        tv_org_level.setText(val);
                        // Turns the picked description back into a level key by scanning for the
                        // first key with that description. With no match, currentUnits stays empty
                        // and selectedOrgLevel keeps its previous value.
                        for(Map.Entry<String,String> e:orgLevelNameMap.entrySet()){
                            if(Objects.equals(val, e.getValue())){
                                currentUnits.addAll(filterModel.getUnitDataMap().get(e.getKey()));
                                selectedOrgLevel=Integer.valueOf(e.getKey());
                                break;
                            }
                        }
                        // locationNames is refilled in place from the new units. When the level
                        // has none, the model's default location becomes the only choice and the
                        // shown location.
                        locationNames.clear();
                        if(!UrlSettings.isEmptyList(currentUnits)){
                            for(int j=0;j<currentUnits.size();j++) {
                                locationNames.add(CommonUtils.formatUnitLabel(currentUnits.get(j).getUnitId(), currentUnits.get(j).getUnitName()));
                            }
                            tv_org_level.setText(orgLevelNameMap.get(String.valueOf(selectedOrgLevel)));
                            // The location resets to the first unit of the chosen level. The org
                            // level and location text are written to the model here; the unit id
                            // is read from this text on Apply.
                            tv_location.setText(CommonUtils.formatUnitLabel(filterModel.getUnitDataMap().get(String.valueOf(selectedOrgLevel)).get(0).getUnitId(),filterModel.getUnitDataMap().get(String.valueOf(selectedOrgLevel)).get(0).getUnitName()));
                        }else{
                            locationNames.add(filterModel.getDefaultLocation());
                            tv_org_level.setText(orgLevelNameMap.get(String.valueOf(selectedOrgLevel)));
                            tv_location.setText(filterModel.getDefaultLocation());
                        }
                        // Both branches end by saving the level and the shown location text into
                        // the model.
                        filterModel.setOrgLevel(selectedOrgLevel);
                        filterModel.setLocation(tv_location.getText().toString());
                        Collections.sort(locationNames);
                    }
                });
            }
            }
            catch (Exception ex) {
                AppLogger.error(logTag, ex);
            }
    }

    /**
     * Opens the location drop-down unless direct or my-location reports are selected.
     */
    @OnClick(R.id.tv_location)
    void onLocationClicked(View view) {
        try{
            if (mReport_directRB.isChecked() || mReport_myLocationRB.isChecked()) {
                tv_location.setClickable(false);
            } else {
                new TaskDropDownPopup(view, getActivity(), tv_location, locationNames, 0, new TaskDropDownPopup.ItemSelectListener() {

                    @Override
                    public void onItemSelected(String val, RSMTaskListData data) {
                        tv_location.setText(val);
                        // The unit id is the text before the first space: picking "1234 Main St"
                        // stores unit id "1234" and the whole string as the location.
                        String[] locationValue=val.split(" ");
                        filterModel.setUnitId(locationValue[0]);
                        filterModel.setLocation(val);
                    }
                });
            }
        }
        catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    /**
     * The associate drop-down opens only when the filter targets an associate; otherwise the click
     * does nothing.
     */
    @OnClick(R.id.tvAssociate)
    void onEditAssociateClicked(View view) {
        try
            {
                if (filterModel.getReportToAssociate()) {
                    new TaskDropDownPopup(view, getActivity(), tvAssociate, associateNames, 4, new TaskDropDownPopup.ItemSelectListener() {

                        @Override
                        public void onItemSelected(String val, RSMTaskListData data) {
                            tvAssociate.setText(val);
                            // The picked name is matched back to associates by display name. The
                            // loop does not stop at a match, so if two associates share a name,
                            // the later one's id is kept.
                            for (int k = 0; k < associates.size(); k++) {
                                if (associates.get(k).getDisplayName().equals(val)) {
                                    filterModel.setAssociateId(String.valueOf(associates.get(k).getEmployeeId()));
                                }
                            }
                        }
                    });
                }
            }
            catch (Exception ex) {
                AppLogger.error(logTag, ex);
            }
    }

    /**
     * Returns the filter to its defaults and sends it back unapplied. Every status and type item
     * is unselected, the report code is N without an associate, and the unit is the home unit. The
     * logged-in user becomes associate and default associate, the first unit-map entry's level and
     * its first unit become the location, active is on and LOA is off. An empty unit map throws at
     * the first entry lookup; this is logged and leaves the dialog open, with the earlier defaults
     * already set.
     */
    @OnClick(R.id.btnFilterReset)
    void onResetClick() {
        try {
            filterModel.setFilterOptionSelected(false);
            if(!UrlSettings.isEmptyCollection(filterModel.getStatusList())) {
               for(RSMRequestCalendarFilterData data:filterModel.getStatusList()) {
                    data.setSelected(false);
                }
            }

            if(!UrlSettings.isEmptyCollection(filterModel.getTypeList())) {
                for(RSMRequestCalendarFilterData data:filterModel.getTypeList()){
                    data.setSelected(false);
                }
            }
            filterModel.setReportToAssociate(false);
            filterModel.setMyReport("N");
            filterModel.setAssociateId(filterModel.getDefaultAssociateID());
            filterModel.setReportToAssociate(false);
            filterModel.setUnitId(TempDataStore.getInstance().getString("HOME_UNIT_ID"));
            filterModel.setAssociateId(loginContext.getJSONObject("userBasicDetails").getString("userId"));
            filterModel.setDefaultAssociateID(loginContext.getJSONObject("userBasicDetails").getString("userId"));
            // The first entry depends on the map's iteration order, as in onCreateView.
            Map.Entry<String, List<RSMCurrentUnitData>> mapEntry = filterModel.getUnitDataMap().entrySet().iterator().next();
            filterModel.setOrgLevel(Integer.valueOf(mapEntry.getKey()));
            filterModel.setDefaultLocation(CommonUtils.formatUnitLabel(filterModel.getUnitDataMap().get(mapEntry.getKey()).get(0).getUnitId(),filterModel.getUnitDataMap().get(mapEntry.getKey()).get(0).getUnitName()));
            filterModel.setLocation(CommonUtils.formatUnitLabel(filterModel.getUnitDataMap().get(mapEntry.getKey()).get(0).getUnitId(),filterModel.getUnitDataMap().get(mapEntry.getKey()).get(0).getUnitName()));
            filterModel.setActiveAssociate(true);
            filterModel.setLoaAssociate(false);
            // The intent only carries the result: it is passed straight to the target fragment's
            // onActivityResult, not started. isFilterApplied tells the receiver whether a filter
            // is active.
            Intent intent = new Intent(getActivity(), RSMRequestCalendarFragment.class);
            intent.putExtra("filterData", filterModel);
            intent.putExtra("isFilterApplied", false);
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
            dismiss();

        }
        catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    /**
     * Writes the current control states into the model and sends it back as applied. When no radio
     * button is checked, the model keeps its earlier report code and associate flag. Of the two
     * checkboxes, only the active one is read again here.
     */
    @OnClick(R.id.btnFilterApply)
    void onApplyClick() {
            try {
                filterModel.setFilterOptionSelected(true);
                if (mReport_directRB.isChecked()) {
                    filterModel.setReportToAssociate(false);
                    filterModel.setMyReport("D");
                } else if (mReport_indirectRB.isChecked()) {
                    filterModel.setReportToAssociate(false);
                    filterModel.setMyReport("I");
                } else if (mReport_myLocationRB.isChecked()) {
                    filterModel.setReportToAssociate(false);
                    filterModel.setMyReport("N");
                } else if (mAssociate_directRB.isChecked()) {
                    filterModel.setReportToAssociate(true);
                    filterModel.setMyReport("D");
                } else if (mAssociate_indirectRB.isChecked()) {

                    filterModel.setReportToAssociate(true);
                    filterModel.setMyReport("I");
                }
                if(mActiveAssociateCB.isChecked()) {
                    filterModel.setActiveAssociate(true);
                }else{
                    filterModel.setActiveAssociate(false);
                }


                // The unit id is the location text before the first space. An empty field splits
                // to a single empty string, so the id falls back to the stored home unit id.
                String locationValue[] = tv_location.getText().toString().split(" ");
                filterModel.setUnitId(locationValue[0]);
                if(("").equals(filterModel.getUnitId()))
                    filterModel.setUnitId(TempDataStore.getInstance().getString("HOME_UNIT_ID"));
                // A filter that targets an associate but has no associate chosen shows an alert
                // and keeps the dialog open; the model fields set above stay changed.
                if (filterModel.getReportToAssociate() && UrlSettings.isBlankString(tvAssociate.getText().toString())) {
                    showAlertDialog(getString(R.string.R_1000000000574), getString(R.string.R_1000000002869));
                } else {
                    Intent intent = new Intent(getActivity(), RSMRequestCalendarFragment.class);
                    intent.putExtra("filterData", filterModel);
                    intent.putExtra("isFilterApplied", true);
                    getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                    dismiss();
                }
            }
            catch (Exception ex) {
                AppLogger.error(logTag, ex);
            }
    }

    /**
     * Both adapters call this after an item toggles. The position and item are not used; both
     * lists are simply redrawn.
     */
    @Override
    public void recyclerViewListClicked(View v, int position, RSMRequestCalendarFilterData viewModel) {
        if(statusAdapter != null) {
            statusAdapter.notifyDataSetChanged();
        }
        if(typeAdapter != null) {
            typeAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Shows a title and message with one positive button; its empty listener leaves the dialog's
     * default dismissal on tap.
     */
    public void showAlertDialog(String title,String message)
    {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,  getString(R.string.R_1000000000527),
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int which) {

                    }
                });
        alertDialog.show();
    }
    /**
     * Lists the model's status items, each showing a selection image when selected. The list
     * object is the model's own, so a tap changes the model.
     */
    public class RSMStatusListAdapter extends RecyclerView.Adapter<RSMStatusListAdapter.RSMViewHolder> {


        private List<RSMRequestCalendarFilterData> filterItems;
        private RecyclerViewClickListenerForPhone clickListener;
        Context context;

        /**
         * Holds one row; the whole row view is the click target.
         */
        class RSMViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            @Bind(R.id.filterText)
            TextView mFilterListText;

            @Bind(R.id.selectedImage)
            ImageView mSelectedImage;

            @Bind(R.id.selectedItemLL)
            LinearLayout mSelectedLL;

            public RSMViewHolder(View v) {
                super(v);
                v.setOnClickListener(this);
                ButterKnife.bind(this, v);
            }

            @Override
            public void onClick(View v) {
                // Flips the tapped item's selected flag, updates its image at once, then notifies
                // the popup, which redraws both lists.
                RSMRequestCalendarFilterData filterData=filterItems.get(getAdapterPosition());
                filterData.setSelected(!filterData.isSelected());
                mSelectedImage.setVisibility(filterData.isSelected() ? View.VISIBLE : View.INVISIBLE);
                clickListener.recyclerViewListClicked(v, this.getLayoutPosition(),filterItems.get(getLayoutPosition()));
            }
        }
        public RSMStatusListAdapter(Context context, List<RSMRequestCalendarFilterData> filterItems,RecyclerViewClickListenerForPhone clickListener) {
            this.filterItems = filterItems;
            this.context = context;
            this.clickListener = clickListener;
        }

        @Override
        public RSMViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.filter_list_item, parent, false);
            return new RSMViewHolder(itemView);
        }


        /**
         * Sets the description and shows the image only for selected items, so a recycled row
         * never keeps another item's state.
         */
        @Override
        public void onBindViewHolder(RSMViewHolder holder, int position) {

            try {
                RSMRequestCalendarFilterData itemData = filterItems.get(position);
                holder.mFilterListText.setText(itemData.getDescription());

                holder.mSelectedImage.setVisibility(itemData.isSelected() ? View.VISIBLE : View.INVISIBLE);

            } catch (Exception ex) {
                AppLogger.error(logTag, ex);
            }
        }

        @Override
        public int getItemCount() {
            return filterItems.size();
        }
    }

    /**
     * Works like the status adapter, over the model's type items instead.
     */
    public class RSMTypeListAdapter extends RecyclerView.Adapter<RSMTypeListAdapter.RSMViewHolder> {


        private List<RSMRequestCalendarFilterData> filterItems;
        private RecyclerViewClickListenerForPhone clickListener;
        Context context;

        class RSMViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            @Bind(R.id.filterText)
            TextView mFilterListText;

            @Bind(R.id.selectedImage)
            ImageView mSelectedImage;

            @Bind(R.id.selectedItemLL)
            LinearLayout mSelectedLL;

            public RSMViewHolder(View v) {
                super(v);
                v.setOnClickListener(this);
                ButterKnife.bind(this, v);

            }

            @Override
            public void onClick(View v) {
                RSMRequestCalendarFilterData filterData=filterItems.get(getAdapterPosition());
                filterData.setSelected(!filterData.isSelected());
                mSelectedImage.setVisibility(filterData.isSelected() ? View.VISIBLE : View.INVISIBLE);
                clickListener.recyclerViewListClicked(v, this.getLayoutPosition(),filterItems.get(getLayoutPosition()));
            }
        }
        public RSMTypeListAdapter(Context context, List<RSMRequestCalendarFilterData> filterItems,RecyclerViewClickListenerForPhone clickListener) {
            this.filterItems = filterItems;
            this.context = context;
            this.clickListener = clickListener;
        }

        @Override
        public RSMViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.filter_list_item, parent, false);
            return new RSMViewHolder(itemView);
        }


        @Override
        public void onBindViewHolder(RSMViewHolder holder, int position) {

            try {
                RSMRequestCalendarFilterData itemData = filterItems.get(position);
                holder.mFilterListText.setText(itemData.getDescription());
                holder.mSelectedImage.setVisibility(itemData.isSelected() ? View.VISIBLE : View.INVISIBLE);

            } catch (Exception ex) {
                AppLogger.error(logTag, ex);
            }
        }

        @Override
        public int getItemCount() {
            return filterItems.size();
        }
    }

}
