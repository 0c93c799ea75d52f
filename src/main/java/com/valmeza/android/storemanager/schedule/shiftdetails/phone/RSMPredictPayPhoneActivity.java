/*
 * Lets the user pick a predict-pay reason for a source side, a target side or both, and returns
 * the picks to the caller as an activity result. A caller starts it through start(), which stores
 * the display names in static fields. onCreate then loads the reason list from TempDataStore,
 * shows the source and/or target panel, and builds each shown panel's RecyclerView over that same
 * list. Each adapter writes its chosen value into selectedSource or selectedTarget, and
 * onBtnSaveClicked checks those against the names that were given before finishing with RESULT_OK.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.ContentView;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.StickyHeaderDecoration;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.schedule.shiftdetails.adapter.OpenShiftStaffGroupAdapter;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMPredictPayData;
import com.valmeza.android.storemanager.schedule.shiftdetails.tablet.RSMDropDownPopUp;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RSMPredictPayPhoneActivity extends RSMSuperActivity implements RSMDropDownPopUp.ReasonSelectedListener{
    private static final String TAG = "$" + RSMAddEditScheduleShiftPhoneActivity.class.getSimpleName() + "$";
    @Bind(R.id.rvSourceList)
    RecyclerView rvSourceList;
    @Bind(R.id.tvSourceName)
    TextView tvSourceName;
    @Bind(R.id.llSource)
    LinearLayout llSource;
    @Bind(R.id.llListsContainer)
    LinearLayout llListsContainer;
    @Bind(R.id.rvTargetList)
    RecyclerView rvTargetList;
    @Bind(R.id.tvTargetName)
    TextView tvTargetName;
    @Bind(R.id.llTarget)
    LinearLayout llTarget;
    @Bind(R.id.llReasonSelector)
    LinearLayout llReasonSelector;

    /**
     * Static so that start() can hand the names over before the activity exists. onCreate and the
     * save button read them, and onDestroy resets them to "" unless the screen is being recreated
     * for a configuration change.
     */
    private static String sourceName = "";
    private static String targetName = "";

    /**
     * Loaded once in onCreate and shared by both lists and both header callbacks, so it must be
     * set before either setup method runs.
     */
    private List<RSMPredictPayData> models;
    /**
     * Filled by each list's selection listener; an empty value means nothing has been chosen, and
     * onBtnSaveClicked treats that as missing.
     */
    private String selectedSource = "";
    private String selectedTarget="";
    /**
     * Starts at 30dp in pixels, but onCreate overwrites it from the rsm_list_header_height
     * dimension before building the lists, so the headers use the resource value.
     */
    public static int headerHeight = CommonUtils.dpToPx(30);

    public static void start(Activity context, int requestCode, String srcName, String tgtName) {
        sourceName = srcName;
        targetName = tgtName;
        context.startActivityForResult(new Intent(context, RSMPredictPayPhoneActivity.class), requestCode);
    }

    public static void start(Fragment fragment, int requestCode, String srcName, String tgtName) {
        sourceName = srcName;
        targetName = tgtName;
        fragment.startActivityForResult(new Intent(fragment.getActivity(), RSMPredictPayPhoneActivity.class), requestCode);
    }

    /**
     * Leaves the static names untouched, so the panels shown depend on what is stored. After an
     * earlier instance was destroyed normally, both are "", which gives the single untitled source
     * list.
     */
    public static void start(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), RSMPredictPayPhoneActivity.class), requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any failure below is only logged, so the activity stays open with whatever was built
        // before the exception.
        try {
            // ButterKnife.bind has to follow setContentView because the binder finds the views in
            // the activity's content. headerHeight and models must then be set before the list
            // setup calls.
            LayoutInflater inflater = (LayoutInflater) Objects.requireNonNull(getSystemService(LAYOUT_INFLATER_SERVICE));
            View view = inflater.inflate(R.layout.predict_pay_phone_activity, null, false);
            setContentView((ContentView) wrapWithZoom(view));
            ButterKnife.bind(this);
            headerHeight = (int)getResources().getDimension(R.dimen.rsm_list_header_height);
            // The Guava TypeToken supplies the generic List<RSMPredictPayData> type so
            // TempDataStore can return the object stored under this key.
            models = (List<RSMPredictPayData>) TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<List<RSMPredictPayData>>() {
            }.getType(), "PREDICT_PAY_DROP_DOWN_MODELS");

            // Each name controls its own panel: a blank name hides it, and a non-blank one sets
            // the title and builds the list. Example: source "A" and target "" show only the
            // source panel.
            if (CommonUtils.isNullOrBlank(sourceName)) {
                llSource.setVisibility(View.GONE);
            } else {
                llSource.setVisibility(View.VISIBLE);
               tvSourceName.setVisibility(View.VISIBLE);
                tvSourceName.setText(sourceName);
                setupSourceList();
            }
            if (CommonUtils.isNullOrBlank(targetName)) {
                llTarget.setVisibility(View.GONE);
            } else {
                llTarget.setVisibility(View.VISIBLE);
                tvTargetName.setText(targetName);
                setupTargetList();
            }

            // Neither name given: show the source list without its title
            if (CommonUtils.isNullOrBlank(sourceName)&& CommonUtils.isNullOrBlank(targetName)){
                llTarget.setVisibility(View.GONE);
                llSource.setVisibility(View.VISIBLE);
                tvSourceName.setVisibility(View.GONE);
                setupSourceList();
            }

        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isChangingConfigurations()) {
            sourceName = "";
            targetName = "";
        }
    }

    private void setupTargetList() {
        LinearLayoutManager llmTargetList = new LinearLayoutManager(this);
        rvTargetList.setLayoutManager(llmTargetList);
        ListDividerDecoration dividerDecoration = new ListDividerDecoration(this, DividerItemDecoration.VERTICAL);
        StickyHeaderDecoration headerDecoration = new StickyHeaderDecoration(headerHeight, true, createHeaderCallback(models));
        rvTargetList.removeItemDecoration(dividerDecoration);
        rvTargetList.removeItemDecoration(headerDecoration);
        rvTargetList.addItemDecoration(dividerDecoration);
        // After the divider is added, the count is 1 only if the list had no decorations before.
        // So a fresh list goes from 0 to 1 and then receives the sticky header as well.
        if (rvTargetList.getItemDecorationCount() == 1) {
            rvTargetList.addItemDecoration(headerDecoration);
        }

        rvTargetList.setItemAnimator(new DefaultItemAnimator());
        // Only the latest value the adapter reports is kept. setupSourceList builds the same list
        // but writes to selectedSource instead.
        rvTargetList.setAdapter(new OpenShiftStaffGroupAdapter((ArrayList<RSMPredictPayData>) models, new OpenShiftStaffGroupAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged(String data) {
                selectedTarget=data;
            }
        }));
    }

    private void setupSourceList() {
        LinearLayoutManager llmSourceList = new LinearLayoutManager(this);
        rvSourceList.setLayoutManager(llmSourceList);
        ListDividerDecoration dividerDecoration = new ListDividerDecoration(this, DividerItemDecoration.VERTICAL);
        StickyHeaderDecoration headerDecoration = new StickyHeaderDecoration(headerHeight, true, createHeaderCallback(models));
        rvSourceList.removeItemDecoration(dividerDecoration);
        rvSourceList.removeItemDecoration(headerDecoration);
        rvSourceList.addItemDecoration(dividerDecoration);
        if (rvSourceList.getItemDecorationCount() == 1) {
            rvSourceList.addItemDecoration(headerDecoration);
        }

        rvSourceList.setItemAnimator(new DefaultItemAnimator());
        rvSourceList.setAdapter(new OpenShiftStaffGroupAdapter((ArrayList<RSMPredictPayData>) models, new OpenShiftStaffGroupAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged(String data) {
                selectedSource = data;
            }
        }));
    }


    /**
     * Items are grouped into headers by runs of equal getValue(), while the header text comes from
     * the item's reason code type.
     */
    private StickyHeaderDecoration.HeaderAdapter createHeaderCallback(List<RSMPredictPayData> itemList) {
        return new StickyHeaderDecoration.HeaderAdapter() {
            @Override
            public boolean isHeaderPosition(int pos) {
                // Position 0 always starts a group, and a later position starts one when its value
                // differs from the previous item's. Example: values X, X, Y give headers at 0 and
                // 2. Any exception is logged and counts as no header.
                if (pos == 0) return true;
                try {
                    if (!CommonUtils.isCollectionEmpty(itemList)) {
                        return !itemList.get(pos).getValue().equals(itemList.get(pos - 1).getValue());
                    } else {
                        return false;
                    }
                } catch (Exception e) {
                    AppLogger.error(TAG, e);
                    return false;
                }
            }

            @Override
            public CharSequence getHeaderText(int pos) {
                // An empty or null list yields empty text. Otherwise type 0 picks one string
                // resource and every other type picks the second.
                if (!CommonUtils.isCollectionEmpty(itemList)) {
                  if(itemList.get(pos).getReasonCodeType()==0){
                      return getString(R.string.R_1000000002874);
                  }else{
                      return getString(R.string.R_1000000000760);
                  }
                } else {
                    return "";
                }
            }

            @Override
            public void bindHeader(View header, int pos) {
                // There is no empty-list check here. An out-of-range position or a missing
                // textViewHeader is caught and logged, and the header text is left unchanged.
                try {
                    TextView headerTextV = header.findViewById(R.id.textViewHeader);
                    if(itemList.get(pos).getReasonCodeType()==0){
                        headerTextV.setText(R.string.R_1000000002874);
                    }else{
                        headerTextV.setText(R.string.R_1000000000760);
                    }
                } catch (Exception e) {
                    AppLogger.error(TAG, e);
                }
            }

            @Override
            public int getHeaderLayoutId() {
                return R.layout.rsm_grey_text_header;
            }
        };
    }

    @OnClick(R.id.btn_cancel)
    public void onBtnCancelClicked() {
        // No data Intent is set, so the caller receives only RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @OnClick(R.id.btn_save)
    public void onBtnSaveClicked() {

        // The rules depend on which names start() stored, not on which lists were tapped. With
        // both names set, both selections are required. Otherwise the inner test reduces to a
        // blank source and a set target, which needs only selectedTarget. The other cases, a set
        // source with a blank target or both blank, need selectedSource. A missing choice shows a
        // message and keeps the screen open.
        if (CommonUtils.isNullOrBlank(sourceName) || CommonUtils.isNullOrBlank(targetName)) {
            if (CommonUtils.isNullOrBlank(sourceName) && (!CommonUtils.isNullOrBlank(sourceName) || !CommonUtils.isNullOrBlank(targetName))){
                if (!CommonUtils.isNullOrBlank(targetName)) {
                    if (CommonUtils.isNullOrBlank(selectedTarget)) {
                        showMessage(getString(R.string.R_1000000000114), getString(R.string.R_1000000000756));
                    } else {
                        Intent i = new Intent();
                        Bundle bundle = new Bundle();
                        // The unused side is sent as an empty string rather than left out, so each
                        // RESULT_OK carries both keys.
                        bundle.putSerializable("SELECTED_PREDICT_PAY_REASON_SOURCE", "");
                        bundle.putSerializable("SELECTED_PREDICT_PAY_REASON_TARGET", selectedTarget);
                        i.putExtras(bundle);
                        setResult(Activity.RESULT_OK, i);
                        finish();
                    }
                }
            }else{
                if (CommonUtils.isNullOrBlank(selectedSource)) {
                    showMessage(getString(R.string.R_1000000000114), getString(R.string.R_1000000000756));
                } else {
                    Intent i = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("SELECTED_PREDICT_PAY_REASON_SOURCE", selectedSource);
                    bundle.putSerializable("SELECTED_PREDICT_PAY_REASON_TARGET", "");
                    i.putExtras(bundle);
                    setResult(Activity.RESULT_OK, i);
                    finish();
                }
            }
        }else{
            if (CommonUtils.isNullOrBlank(selectedSource) || CommonUtils.isNullOrBlank(selectedTarget)) {
                showMessage(getString(R.string.R_1000000000114), getString(R.string.R_1000000000756));
            } else {
                Intent i = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("SELECTED_PREDICT_PAY_REASON_SOURCE", selectedSource);
                bundle.putSerializable("SELECTED_PREDICT_PAY_REASON_TARGET", selectedTarget);
                i.putExtras(bundle);
                setResult(Activity.RESULT_OK, i);
                finish();
            }
        }
    }

    @Override
    public void onReasonSelected(int position, String value) {

    }
}
