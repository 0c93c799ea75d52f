/*
 * Shows a dialog that lets the user group workload rows by staff group, department or task, save
 * that choice under a name, and load, apply or delete saved choices. The caller passes the current
 * group and a "week" or "day" view type. The radio buttons keep sortGroupBy and groupByValue in
 * step, and Apply or Reset hands the group back to the target fragment through onActivityResult.
 * Two panes share the dialog: the sort pane, with the radios and the name field, and the saved
 * pane, which a remote call fills with a map of names to properties for the nested adapter.
 * Picking a saved row switches back to the sort pane and loads its name and group, which Save and
 * Delete then send to the server.
 */
package com.valmeza.android.storemanager.workload;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.valmeza.android.storemanager.api.WorkloadPreferenceApi;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseDialogFragment;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMWorkLoadSortPrefFragment extends BaseDialogFragment{

    /**
     * Produces "$RSMWorkLoadSortPrefFragment$" as the tag for log lines.
     */
    private static final String logTag = "$" + RSMWorkLoadSortPrefFragment.class.getSimpleName() + "$";

    @Bind(R.id.btnSortPref) Button mSortPrefBtn;
    @Bind(R.id.btnSavedPref) Button mSavedPrefBtn;
    @Bind(R.id.btnSortClose) ImageButton mSortClose;
    @Bind(R.id.sortPrefLL) LinearLayout mSortPrefLL;
    @Bind(R.id.rbStaffGroup) RadioButton mStaffGroupRB;
    @Bind(R.id.rbDepartment) RadioButton mDepartmentRB;
    @Bind(R.id.rbTask) RadioButton mTaskRB;
    @Bind(R.id.edtSortPrefName) EditText mSortPrefNameEDT;
    @Bind(R.id.btnSortSave) Button mSortSaveBtn;
    @Bind(R.id.btnSortDelete) Button mSortDeleteBtn;
    @Bind(R.id.btnSortReset) Button mSortResetBtn;
    @Bind(R.id.btnSortApply) Button mSortApplyBtn;
    @Bind(R.id.progressBar) ProgressBar progressBar;
    @Bind(R.id.savedSortLL) LinearLayout mSavedPrefLL;
    @Bind(R.id.saveSortErrTV) TextView mSavedSortPrefErr;
    @Bind(R.id.savedSortList) RecyclerView mSavedSortPrefList;
    private RSMSavedSortPrefListAdapter savedPrefAdapter;
    /**
     * Display key of the chosen group ("Department", "StaffGroup" or "Task"), returned to the
     * caller on Apply.
     */
    private String sortGroupBy = "";
    /**
     * View type taken from the arguments; only "week" or "day" produces a result intent.
     */
    private String sortType = "";
    /**
     * Lowercase form of the chosen group ("department", "staff" or "task"), which Save sends and
     * saved preferences store. It stays empty until a radio is checked.
     */
    private String groupByValue = "";

    /**
     * Packs the current group key and the view type into the arguments that onCreateView reads, so
     * they survive re-creation of the fragment.
     */
    public static RSMWorkLoadSortPrefFragment newInstance(String sortBy,String sortType){
        RSMWorkLoadSortPrefFragment sortPrefFrag = new RSMWorkLoadSortPrefFragment();
        Bundle args = new Bundle();
        args.putString("sortGroupBy", sortBy);
        args.putString("type", sortType);
        sortPrefFrag.setArguments(args);
        return sortPrefFrag;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
       // Binding uses this inflated layout, while the view handed back to the framework is the one
       // returned by wrapWithZoom.
       View fragView = inflater.inflate(R.layout.workload_sort_pref_fragment, container, false);
       View zoomView = wrapWithZoom(fragView);
        // Any failure in this block is logged, and the wrapped view is still returned.
        try {
            WindowManager.LayoutParams wlp = getDialog().getWindow().getAttributes();
            // Pins the dialog to the top end corner, offset 50 pixels down from the top edge.
            wlp.gravity = Gravity.TOP | Gravity.END;
            wlp.y = 50;
            getDialog().getWindow().setAttributes(wlp);
            // Binding must come before every field access below, because the radios, the list and
            // the name field are null until it runs.
            ButterKnife.bind(this,fragView);
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            mSavedSortPrefList.setLayoutManager(layoutManager);
            mSavedSortPrefList.addItemDecoration(new ListDividerDecoration(getActivity(),LinearLayoutManager.VERTICAL));
            // The name field starts read-only with no cursor; onEditSortPrefClick makes it
            // editable on tap.
            mSortPrefNameEDT.setCursorVisible(false);
            mSortPrefNameEDT.setFocusableInTouchMode(false);
            mSortPrefNameEDT.setFocusable(false);
            Bundle bundle = getArguments();
            if(bundle != null){
                sortGroupBy = bundle.getString("sortGroupBy");
                sortType = bundle.getString("type");
            }
            // Checking a radio here also fires setCheckGroupBy, which sets the same fields. An
            // unknown key leaves all radios unchecked and groupByValue empty.
            switch (sortGroupBy){
                case "Department":
                    mDepartmentRB.setChecked(true);
                    groupByValue = "department";
                    break;
                case "StaffGroup":
                    mStaffGroupRB.setChecked(true);
                    groupByValue = "staff";
                    break;
                case "Task" :
                    mTaskRB.setChecked(true);
                    groupByValue = "task";
                    break;
                default:break;
            }
            String actColor = TempDataStore.getInstance().getString("PRIMARY_COLOR");
            // Accepts a stored colour with or without "#", so "1A2B3C" becomes "#1A2B3C" before
            // Color.parseColor.
            if (!actColor.startsWith("#")) {
                actColor = "#" + actColor;
            }
            mSavedPrefBtn.setTextColor(Color.parseColor(actColor));
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return zoomView;
    }

    @OnClick(R.id.edtSortPrefName)
    void onEditSortPrefClick() {
        // Turns on editing at the first tap; nothing shown turns it back off while the dialog
        // lives.
        mSortPrefNameEDT.setCursorVisible(true);
        mSortPrefNameEDT.setFocusableInTouchMode(true);
        mSortPrefNameEDT.setFocusable(true);
    }

    @OnClick(R.id.btnSortClose)
    void onCloseClick() {
        // Closing clears the applied-sort flag in the shared store and returns no result to the
        // target fragment.
        TempDataStore.getInstance().putBoolean("IS_SORT_APPLIED", false);
        // dismissAllowingStateLoss lets the dialog close even after the host has saved its state.
        this.dismissAllowingStateLoss();
    }

    @OnClick(R.id.btnSortPref)
    void onSortPrefClick() {
        // Switches to the sort pane. The sort tab gets the filled style, the saved tab gets the
        // primary colour on a transparent background, and the load indicator is hidden.
        mSortPrefBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
        mSortPrefBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_corner_blue_button));
        mSavedPrefBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_colorPrimary));
        String actColor = TempDataStore.getInstance().getString("PRIMARY_COLOR");
        if (!actColor.startsWith("#")) {
            actColor = "#" + actColor;
        }
        mSavedPrefBtn.setTextColor(Color.parseColor(actColor));
        mSavedPrefBtn.setBackgroundColor(Color.TRANSPARENT);
        mSavedPrefLL.setVisibility(View.GONE);
        mSortPrefLL.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @OnClick(R.id.btnSavedPref)
    void onSavedPrefClick() {
        // Does nothing when the saved pane is already showing, so repeated taps do not start
        // another load.
        if (mSavedPrefLL.getVisibility() != View.VISIBLE) {
            mSavedPrefBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
            mSavedPrefBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_corner_blue_button));
            mSortPrefBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_colorPrimary));
            String actColor = TempDataStore.getInstance().getString("PRIMARY_COLOR");
            if (!actColor.startsWith("#")) {
                actColor = "#" + actColor;
            }
            mSortPrefBtn.setTextColor(Color.parseColor(actColor));
            mSortPrefBtn.setBackgroundColor(Color.TRANSPARENT);
            mSortPrefLL.setVisibility(View.GONE);
            mSavedPrefLL.setVisibility(View.VISIBLE);
            // The list stays invisible behind the progress bar until the callback in
            // loadSavedSortPrefs chooses between the list and the empty message.
            progressBar.setVisibility(View.VISIBLE);
            mSavedSortPrefList.setVisibility(View.INVISIBLE);
            loadSavedSortPrefs();
        }
    }

    private void loadSavedSortPrefs(){
        try{
            // Requests the saved sort preferences asynchronously. The response map is keyed by
            // preference name, and each value holds that preference's properties.
            WorkloadPreferenceApi preferenceApi = RemoteApi.createService(WorkloadPreferenceApi.class,
                    UrlSettings.getServerUrl(getActivity()),getActivity());
            Call<Map<String, Object>> sortLst = preferenceApi.getUnitDropdown("WEEKPLAN_WORKLOAD",
                    "DISPLAY","WKPLAN_WKLD_SORT_PREF");
            sortLst.enqueue(new Callback<Map<String, Object>>() {
                @Override
                public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                    try{
                        // The progress bar is hidden before any check, so it disappears whatever
                        // the outcome.
                        progressBar.setVisibility(View.GONE);
                        // The result is used only when RemoteApi.handleResponse returns false.
                        if (!RemoteApi.handleResponse(getActivity(),response,true)){
                            // Skips the result if the user switched back to the sort pane while
                            // the call was pending.
                            if(mSortPrefLL.getVisibility() != View.VISIBLE) {
                                if (response.isSuccessful()) {
                                    // An empty map shows the error text instead of the list; a
                                    // non-empty map gets a fresh adapter built from it.
                                    if (response.body().size() != 0 ) {
                                        mSavedPrefLL.setVisibility(View.VISIBLE);
                                        mSavedSortPrefList.setVisibility(View.VISIBLE);
                                        mSavedSortPrefErr.setVisibility(View.GONE);
                                        mSortPrefLL.setVisibility(View.GONE);
                                        savedPrefAdapter = new RSMSavedSortPrefListAdapter(response.body());
                                        mSavedSortPrefList.setAdapter(savedPrefAdapter);
                                    } else {
                                        mSavedSortPrefList.setVisibility(View.GONE);
                                        mSavedSortPrefErr.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                        hideLoader("");
                    }catch (Exception e){
                        hideLoader("");
                        AppLogger.error(logTag, e);
                    }
                }

                @Override
                public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                    // On a network failure the dialog closes, and a MessageEvent carrying a string
                    // resource is posted on the default EventBus.
                    RSMWorkLoadSortPrefFragment.this.dismissAllowingStateLoss();
                    hideLoader("");
                    progressBar.setVisibility(View.GONE);
                    AppLogger.warn(logTag, t.getMessage());
                    EventBus.getDefault().post(new MessageEvent(false, getActivity().
                            getString(R.string.R_1000000000148), false));
                }
            });
        }catch (Exception e){
            hideLoader("");
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Keeps the three radios mutually exclusive by hand. Checking one unchecks the other two, and
     * each of those setChecked(false) calls re-enters this method with isChecked false, which
     * changes nothing. Example: tapping Task sets sortGroupBy to "Task" and groupByValue to
     * "task".
     */
    @OnCheckedChanged({R.id.rbDepartment,R.id.rbStaffGroup,R.id.rbTask})
    void setCheckGroupBy(RadioButton rb){
        boolean isChecked = rb.isChecked();
        switch (rb.getId()){
            case R.id.rbDepartment:
                if(isChecked){
                    mStaffGroupRB.setChecked(false);
                    mTaskRB.setChecked(false);
                    sortGroupBy = "Department";
                    groupByValue = "department";
                }
                break;
            case R.id.rbStaffGroup:
                if(isChecked){
                    mDepartmentRB.setChecked(false);
                    mTaskRB.setChecked(false);
                    sortGroupBy = "StaffGroup";
                    groupByValue = "staff";
                }
                break;
            case R.id.rbTask:
                if(isChecked){
                    mStaffGroupRB.setChecked(false);
                    mDepartmentRB.setChecked(false);
                    sortGroupBy = "Task";
                    groupByValue = "task";
                }
                break;
            default:break;
        }
    }

    @OnClick(R.id.btnSortApply)
    void onApplyClick() {
        // Builds the result intent only for a "week" or "day" type; any other type passes a null
        // intent on.
        Intent intent = null;
        if(sortType.equals("week")){
            intent = new Intent(getActivity(),RSMWorkloadFragment.class);
        }
        if(sortType.equals("day")){
            intent = new Intent(getActivity(),RSMWorkloadDailyViewFragment.class);
        }
        if(intent!=null) {
            intent.putExtra("sortGroupBy", sortGroupBy);
            intent.putExtra("isSortApplied", true);
        }
        // Delivers the result by calling the target fragment's onActivityResult directly with its
        // request code, so the caller must set a target fragment before showing this dialog.
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        // The dialog closes only after the target has received the result.
        dismiss();
    }

    @OnClick(R.id.btnSortReset)
    void OnResetBtnClick() {
        // Checks the staff group radio, which through setCheckGroupBy also sets sortGroupBy to
        // "StaffGroup" and groupByValue to "staff".
        resetGroupByChecks();
        TempDataStore.getInstance().putBoolean("IS_SORT_APPLIED", false);
        Intent intent = null;
        if(sortType.equals("week")){
            intent = new Intent(getActivity(),RSMWorkloadFragment.class);
        }
        if(sortType.equals("day")){
            intent = new Intent(getActivity(),RSMWorkloadDailyViewFragment.class);
        }
        if(intent!=null) {
            // The reset result carries the fixed group key "Task", with the applied flag set in
            // the intent.
            intent.putExtra("sortGroupBy", "Task");
            intent.putExtra("isSortApplied", true);
        }
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        this.dismiss();
    }

    private void resetGroupByChecks() {
        // Leaves only the staff group radio checked.
        mStaffGroupRB.setChecked(true);
        mDepartmentRB.setChecked(false);
        mTaskRB.setChecked(false);
    }

    @OnClick(R.id.btnSortDelete)
    void onDeleteClick() {
        // A blank name disables the button until a saved preference is loaded.
        if (!CommonUtils.isNullOrBlank(mSortPrefNameEDT.getText().toString())) {
            // The loader is shown before the call, and the callbacks in deleteSortPref hide it.
            showLoader();
            deleteSortPref();
        } else {
            mSortDeleteBtn.setEnabled(false);
            mSortDeleteBtn.setClickable(false);
        }
    }


    private void deleteSortPref() {
        try {
            WorkloadPreferenceApi filterPref = RemoteApi.createService(WorkloadPreferenceApi.class,
                    UrlSettings.getServerUrl(getActivity()), getActivity());
            // Each literal "+" in the name is replaced with "%20" before the name goes to the
            // delete call.
            Call<JsonObject> retVal = filterPref.deleteSortPreference(
                    mSortPrefNameEDT.getText().toString().replaceAll("\\+", "%20"));
            retVal.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        // On a handled response with a non-blank message, the message is shown in
                        // an alert and the dialog closes; the loader is hidden either way.
                        if (!RemoteApi.handleResponse(getActivity(), response, true)) {
                            String workLoadSaveMsg = RemoteApi.extractMessage(getActivity(), response.body().toString());
                            if (!CommonUtils.isNullOrBlank(workLoadSaveMsg)) {
                                showAlertDialog(getString(R.string.R_1000000000435), workLoadSaveMsg);
                                RSMWorkLoadSortPrefFragment.this.dismissAllowingStateLoss();
                            }
                        }
                        hideLoader("");
                    } catch (Exception e) {
                        hideLoader("");
                        AppLogger.error(logTag, e);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    hideLoader("");
                    AppLogger.warn(logTag, t.getMessage());
                    EventBus.getDefault().post(new MessageEvent(false, getActivity().getString(R.string.R_1000000000148), false));
                }
            });
        } catch (Exception e) {
            hideLoader("");
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.btnSortSave)
    void onSaveClick() {
        // A blank name stops here with an alert and sends no request.
        if (CommonUtils.isNullOrBlank(mSortPrefNameEDT.getText().toString())) {
            showAlertDialog(getString(R.string.R_1000000000114), getString(R.string.R_1000000000437));
        } else {
            // The callbacks in postSortPref hide this loader.
            showLoader();
            try {
                saveSortPref();
            } catch (Exception e) {
                AppLogger.error(logTag, e);
            }
        }
    }

    private void saveSortPref() throws Exception {
        JsonObject sortPropMap = new JsonObject();
        // Produces a body such as {"groupBy":"staff"}; if no radio was ever checked, the value
        // sent is an empty string.
        sortPropMap.addProperty("groupBy",groupByValue);
        postSortPref(sortPropMap);
    }

    private void postSortPref(JsonObject sortProp){
        try {
            WorkloadPreferenceApi preferenceApi = RemoteApi.createService(WorkloadPreferenceApi.class,
                    UrlSettings.getServerUrl(getActivity()),getActivity());
            // The preference name travels as a call argument and the group travels as the JSON
            // body.
            RequestBody body = RequestBody.create(MediaType.parse("application/json"),sortProp.toString());
            Call<JsonObject> sortRespone = preferenceApi.saveSortPreference(
                    mSortPrefNameEDT.getText().toString(),body);
            sortRespone.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        if (!RemoteApi.handleResponse(getActivity(),response,true)){
                            String workLoadSaveMsg = RemoteApi.extractMessage(getActivity(), response.body().toString());
                            if (!CommonUtils.isNullOrBlank(workLoadSaveMsg)) {
                                // After a save that returns a server message, the name is cleared
                                // and the dialog stays open for another save or an apply.
                                hideKeyboard();
                                mSortPrefNameEDT.setText("");
                                showAlertDialog(getString(R.string.R_1000000000435), workLoadSaveMsg);
                            }
                        }
                        hideLoader("");
                    } catch (Exception e) {
                        hideLoader("");
                        AppLogger.error(logTag, e);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    hideLoader("");
                    AppLogger.warn(logTag, t.getMessage());
                    EventBus.getDefault().post(new MessageEvent(false, getActivity().
                            getString(R.string.R_1000000000148), false));
                }
            });
        }catch (Exception e){
            AppLogger.error(logTag, e);
        }
    }

    public void hideKeyboard(){
        // Hides the keyboard only when the name field has focus, using the window token of the
        // activity's focused view.
        if(mSortPrefNameEDT.isFocused()) {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Service.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    public void showAlertDialog(String alertTitle, String alertMsg) {
        android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle(alertTitle);
        alertDialog.setMessage(alertMsg);
        // The positive button's handler is empty, so pressing it just closes the alert.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,getString(R.string.R_1000000000527),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        alertDialog.show();
    }

     /**
      * Lists the saved preference names from the map that loadSavedSortPrefs receives; tapping a
      * row loads that preference into the sort pane. As an inner class, its rows reach the
      * fragment's views directly.
      */
     class RSMSavedSortPrefListAdapter extends RecyclerView.Adapter<RSMSavedSortPrefListAdapter.RSMViewHolder> {

        /**
         * Copy of the map's keys in its iteration order; a row's position indexes this list.
         */
        private List<String> keys = new ArrayList<>();
        private Map<String, Object> savedPrefs;

        RSMSavedSortPrefListAdapter(Map<String, Object> pref) {
            savedPrefs = pref;
            keys.addAll(pref.keySet());
        }

        @Override
        public RSMViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(final RSMViewHolder holder, int position) {
            bindItem(holder, position);
        }

        @Override
        public int getItemCount() {
            return keys.size();
        }

        public RSMViewHolder inflateViewHolder(final ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.save_filter_list_item, parent, false);
            return new RSMViewHolder(v);
        }

        /**
         * Holds the properties of the last tapped row and is shared by all rows of this adapter.
         */
        private  Map<String, Object> selectedPref;
        public void bindItem(RSMViewHolder holder, final int idx) {
            holder.mFilterListText.setText(keys.get(idx));
            holder.mSelectedLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSortPrefBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_white_color));
                    mSortPrefBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_corner_blue_button));
                    mSavedPrefBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_colorPrimary));
                    mSavedPrefBtn.setBackgroundColor(Color.TRANSPARENT);
                    mSavedPrefLL.setVisibility(View.GONE);
                    mSortPrefLL.setVisibility(View.VISIBLE);
                    // Finds the entry whose key equals the tapped name, which yields the same
                    // value as savedPrefs.get of that name, and casts it to a property map.
                    for(String filterName:savedPrefs.keySet()){
                        if(keys.get(idx).equals(filterName)){
                            selectedPref = (Map<String, Object>) savedPrefs.get(filterName);
                        }
                    }
                    // Hands the name and its properties to showSavedSortPref, which fills the sort
                    // pane.
                    showSavedSortPref(keys.get(idx),selectedPref);
                }
            });
        }

        /**
         * Binds its two views in the constructor, so every holder built by inflateViewHolder is
         * ready before onBindViewHolder uses it.
         */
        class RSMViewHolder extends RecyclerView.ViewHolder {

            @Bind(R.id.filterText) TextView mFilterListText;
            @Bind(R.id.selectedItemLL) LinearLayout mSelectedLL;

            public RSMViewHolder(View v) {
                super(v);
                ButterKnife.bind(this, v);
            }
        }
    }

    /**
     * Puts a saved preference into the sort pane: its name fills the field and Delete is enabled
     * again. A groupBy of "task", "department" or "staff" checks the matching radio, and through
     * setCheckGroupBy this updates sortGroupBy and groupByValue. A blank groupBy leaves the
     * current choice in place.
     */
    private void showSavedSortPref(String sortName,Map<String,Object> sortProps) {
        mSavedPrefLL.setVisibility(View.GONE);
        mSortPrefLL.setVisibility(View.VISIBLE);
        mSortPrefNameEDT.setText(sortName);
        mSortDeleteBtn.setEnabled(true);
        mSortDeleteBtn.setClickable(true);
        if(!CommonUtils.isNullOrBlank((String) sortProps.get("groupBy"))){
            if("task".equals(sortProps.get("groupBy"))){
                mTaskRB.setChecked(true);
            }
            if("department".equals(sortProps.get("groupBy"))){
                mDepartmentRB.setChecked(true);
            }else if("staff".equals(sortProps.get("groupBy"))){
                mStaffGroupRB.setChecked(true);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the adapter, and with it the saved preference map, when the fragment detaches from
        // its activity.
        savedPrefAdapter = null;
    }
}
