/*
 * Shows a dialog listing child stores so the user can tick open shifts and scheduled shifts per
 * store, then hands the ticked list back through StoreSelectionCallback. loadStores fetches the
 * stores, sorts them, splits them into two groups led by header rows and restores earlier choices,
 * and only then builds the adapter and installs the checkbox and search listeners. storeModels is
 * the shared list that the select-all boxes, the adapter's onShiftsChanged reports and Apply all
 * read and write; searching shows a filtered copy without changing it.
 */
package com.valmeza.android.storemanager.schedule.abovestore;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmeza.android.storemanager.api.WeekPlanApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseDialogFragment;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.schedule.abovestore.adapter.RSMSelectStoreAdapter;
import com.valmeza.android.storemanager.schedule.abovestore.model.RSMSelectStoreModel;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMSelectStoreFragment extends BaseDialogFragment implements RSMSelectStoreAdapter.OnStoreActionListener {

    private static final String logTag = "$" + RSMSelectStoreFragment.class.getSimpleName() + "$";
    /**
     * Selections passed in by the caller and copied onto matching stores by unit id after loading;
     * unset when the no-argument constructor is used.
     */
    private List<RSMSelectStoreModel> previousModels;
    /**
     * All loaded rows, headers included, in display order; null until a non-empty response
     * arrives, which is why the listeners that read it are installed only after it is set.
     */
    private List<RSMSelectStoreModel> storeModels;
    private RSMSelectStoreFragment.StoreSelectionCallback callback;

    @Bind(R.id.select_store_recycler_view)
    RecyclerView selectStoreRecyclerView;

    @Bind(R.id.editTextSearchByStoreName)
    EditText editTextSearchByStoreName;

    @Bind(R.id.textViewNoDataToDisplay)
    TextView textViewNoDataToDisplay;

    @Bind(R.id.buttonSelectStoreClose)
    ImageButton buttonSelectStoreClose;

    @Bind(R.id.btnClearSearch)
    ImageButton btnClearSearch;

    @Bind(R.id.chekBoxSelectAll)
    CheckBox checkBoxSelectAll;

    @Bind(R.id.chekBoxSelectAllOpenShifts)
    CheckBox checkBoxSelectAllOpenShifts;

    @Bind(R.id.chekBoxSelectAllScheduledShifts)
    CheckBox checkBoxSelectAllScheduledShifts;

    RSMSelectStoreAdapter adapter;
    RSMApplication application;

    /**
     * Used by callers to seed previous selections and a callback. When the platform recreates the
     * fragment it uses the no-argument constructor, so both fields are then null and Apply or
     * Reset only dismiss.
     */
    @SuppressLint("ValidFragment")
    public RSMSelectStoreFragment(List<RSMSelectStoreModel> previousModels, RSMSelectStoreFragment.StoreSelectionCallback callback) {
        this();
        this.callback = callback;
        this.previousModels = previousModels;
    }

    public RSMSelectStoreFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.select_store_fragment, container, false);
        View parent = wrapWithZoom(view);

        ButterKnife.bind(this, view);
        // Any exception thrown during setup is printed and the progress indicator hidden, and the
        // wrapper view is still returned.
        try {
            application = ((RSMApplication) getActivity().getApplicationContext());
            showLoader();
            loadStores();
            configureDialogWindow();
        } catch (Exception e) {
            e.printStackTrace();
            hideProgress();
        }
        return parent;
    }

    /**
     * Each call replaces the listeners on all three boxes; setCheckedSilently relies on this to
     * restore the one it removed.
     */
    private void setupCheckBoxListeners() {
        checkBoxSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Select-all only drives the two column boxes, whose own listeners then write the
                // flag to every store. CompoundButton notifies only on an actual change, so
                // setting a box to its current state writes nothing.
                checkBoxSelectAllOpenShifts.setChecked(isChecked);
                checkBoxSelectAllScheduledShifts.setChecked(isChecked);
            }
        });
        checkBoxSelectAllOpenShifts.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Unchecking a column clears select-all silently, since its listener would
                // otherwise uncheck the other column too. Checking it re-checks select-all only
                // when the other column is already checked.
                if (!isChecked) {
                    setCheckedSilently(checkBoxSelectAll, false);
                } else {
                    if (checkBoxSelectAllScheduledShifts.isChecked()) {
                        checkBoxSelectAll.setChecked(true);
                    }
                }
                for (RSMSelectStoreModel model : storeModels) {
                    model.setOpenShiftChecked(isChecked);
                }
                adapter.notifyDataSetChanged();
            }
        });
        checkBoxSelectAllScheduledShifts.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (!isChecked) {
                    setCheckedSilently(checkBoxSelectAll, false);
                } else {
                    if (checkBoxSelectAllOpenShifts.isChecked()) {
                        checkBoxSelectAll.setChecked(true);
                    }
                }
                for (RSMSelectStoreModel model : storeModels) {
                    model.setScheduledShiftChecked(isChecked);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Pins the dialog to the top-left corner; with this gravity x and y are offsets from that
     * corner, 11 and 100 pixels.
     */
    private void configureDialogWindow() {
        WindowManager.LayoutParams wmlp = getDialog().getWindow().getAttributes();
        wmlp.gravity = Gravity.TOP | Gravity.START;
        wmlp.x = 11;   //x position
        wmlp.y = 100;   //y position
        getDialog().getWindow().setAttributes(wmlp);
    }

    public void loadStores() {
        try {
            RSMSelectStoreFragment self = this;
            // The request takes HOME_UNIT_ID and GEN_SHIFT_ID from TempDataStore and returns a map
            // of models, of which only the values are used.
            RemoteApi.createService(WeekPlanApi.class, UrlSettings.getBaseUrl(getContext()), getContext())
                .getChildUnitDetailsIfScheduleExists(
                    TempDataStore.getInstance().getString("HOME_UNIT_ID"),
                    TempDataStore.getInstance().getString("GEN_SHIFT_ID"))
                .enqueue(new Callback<Map<String, RSMSelectStoreModel>>() {
                    @Override
                    public void onResponse(Call<Map<String, RSMSelectStoreModel>> call, Response<Map<String, RSMSelectStoreModel>> response) {
                        // The body is read only when RemoteApi.handleResponse returns false;
                        // otherwise the loader is just hidden.
                        if (!RemoteApi.handleResponse(getActivity(), response)) {
                            Map<String, RSMSelectStoreModel> map = response.body();
                            storeModels = new ArrayList<>(map.values());
                            if (CommonUtils.isCollectionEmpty(storeModels)) {
                                textViewNoDataToDisplay.setVisibility(View.VISIBLE);
                                hideLoader("");
                                return;
                            } else {
                                // Sorting comes before grouping, and grouping keeps relative
                                // order, so each group stays ordered by unit id.
                                sortByUnitId(storeModels);
                                storeModels = groupByPublishedState(storeModels);
                                storeModels = applyPreviousSelections(storeModels);
                                adapter = new RSMSelectStoreAdapter(getContext(), storeModels, self);
                                // Syncing before setupCheckBoxListeners lets the select-all boxes
                                // show restored choices without their listeners rewriting every
                                // store.
                                syncSelectAllCheckboxes();
                                selectStoreRecyclerView.setVisibility(View.VISIBLE);
                                selectStoreRecyclerView.setAdapter(adapter);
                                setupCheckBoxListeners();
                                setupSearchField();
                                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                selectStoreRecyclerView.setVisibility(View.VISIBLE);
                                selectStoreRecyclerView.setLayoutManager(layoutManager);
                            }
                        }
                        hideLoader("");
                    }

                    @Override
                    public void onFailure(Call<Map<String, RSMSelectStoreModel>> call, Throwable t) {
                        hideLoader("");
                        textViewNoDataToDisplay.setVisibility(View.VISIBLE);
                    }
                });
        } catch (Exception e) {
            hideLoader("");
            AppLogger.error(logTag, e);
        }
    }

    /**
     * For each previous model, copies both flags onto the first loaded store with an equal unit
     * id; previous entries with no match are ignored. Example: previous [S1 with open ticked] and
     * loaded [S1, S2] leave S1 open ticked and S2 unchanged. The list is changed in place and
     * returned.
     */
    private List<RSMSelectStoreModel> applyPreviousSelections(List<RSMSelectStoreModel> loadedStores) {
        if (!CommonUtils.isCollectionEmpty(previousModels)) {
            for (RSMSelectStoreModel previous : previousModels) {
                for (RSMSelectStoreModel loaded : loadedStores) {
                    if (previous.getUnitId().equals(loaded.getUnitId())) {
                        loaded.setOpenShiftChecked(previous.isOpenShiftChecked());
                        loaded.setScheduledShiftChecked(previous.isScheduledShiftChecked());
                        break;
                    }
                }
            }
        }
        return loadedStores;
    }

    /**
     * Returns a new list with the generate-plan group first and the published group second, each
     * led by a header model; an empty group gets no header. A store joins the published group only
     * when it is published and GEN_SHIFT_ID does not start with 7. Example: A published, B not,
     * shift id 12 give [header(false,true), B, header(true,true), A]; with an id starting with 7
     * both fall in the first group.
     */
    private List<RSMSelectStoreModel> groupByPublishedState(List<RSMSelectStoreModel> originalList) {
        List<RSMSelectStoreModel> generatePlanList = new ArrayList<>();
        List<RSMSelectStoreModel> publishPlanList = new ArrayList<>();
        List<RSMSelectStoreModel> resultList = new ArrayList<>();
        boolean storesWithGeneratePlanExist = false;
        boolean storesWithPublishPlanExist = false;

        for (RSMSelectStoreModel model : originalList) {
            if (model.isSchedulePublished()
                    && !TempDataStore.getInstance().getString("GEN_SHIFT_ID").startsWith(String.valueOf(7))) {
                storesWithPublishPlanExist = true;
                publishPlanList.add(model);
            } else {
                storesWithGeneratePlanExist = true;
                generatePlanList.add(model);
            }
        }
        if (storesWithGeneratePlanExist) {
            resultList.add(new RSMSelectStoreModel(false, true));
            resultList.addAll(generatePlanList);
        }
        if (storesWithPublishPlanExist) {
            resultList.add(new RSMSelectStoreModel(true, true));
            resultList.addAll(publishPlanList);
        }
        return resultList;
    }

    @OnClick(R.id.buttonSelectStoreClose)
    void onButtonSelectStoreClose() {
        dismissAllowingStateLoss();
    }

    /**
     * Clears every store whatever state select-all was in. If it was checked, toggle unchecks it
     * and the cascade clears both columns; if unchecked, toggle ticks every store and
     * setChecked(false) then clears them all again.
     */
    @OnClick(R.id.btnClear)
    void onButtonSelectStoreClear() {
        checkBoxSelectAll.toggle();
        checkBoxSelectAll.setChecked(false);
    }

    /**
     * Acts only once storeModels holds entries; the callback gets a new list without header rows,
     * each store carrying its flags, and the dialog closes.
     */
    @OnClick(R.id.btnApplySelected)
    void onButtonApplySelected() {
        if (!CommonUtils.isCollectionEmpty(storeModels)) {
            if (callback != null) {
                callback.onApply(withoutHeaders(storeModels));
            }
            dismissAllowingStateLoss();
        }
    }

    /**
     * Setting empty text fires afterTextChanged, which refilters to every named store before the
     * button is hidden.
     */
    @OnClick(R.id.btnClearSearch)
    public void onBtnClearSearchClick() {
        editTextSearchByStoreName.setText("");
        btnClearSearch.setVisibility(View.GONE);
    }

    /**
     * Like Apply, does nothing until stores have loaded; the callback receives no list.
     */
    @OnClick(R.id.btnReset)
    void onButtonResetClick() {
        if (!CommonUtils.isCollectionEmpty(storeModels)) {
            if (callback != null) {
                callback.onReset();
            }
            dismissAllowingStateLoss();
        }
    }

    private List<RSMSelectStoreModel> withoutHeaders(List<RSMSelectStoreModel> originalList) {
        List<RSMSelectStoreModel> resultList = new ArrayList<>();
        for (RSMSelectStoreModel model : originalList) {
            if (!model.isHeader()) {
                resultList.add(model);
            }
        }
        return resultList;
    }

    /**
     * Sorts in place, ascending and ignoring case: unit ids b2, A1 become A1, b2.
     */
    public void sortByUnitId(List<RSMSelectStoreModel> listToSort) {
        Collections.sort(listToSort, new Comparator<RSMSelectStoreModel>() {
            @Override
            public int compare(RSMSelectStoreModel lhs, RSMSelectStoreModel rhs) {
                return lhs.getUnitId().compareToIgnoreCase(rhs.getUnitId());
            }
        });
    }

    /**
     * Removing the listener first stops the change from cascading; setupCheckBoxListeners then
     * reinstalls listeners on all three boxes, not only on view.
     */
    public void setCheckedSilently(CheckBox view, boolean isChecked) {
        view.setOnCheckedChangeListener(null);
        view.setChecked(isChecked);
        setupCheckBoxListeners();
    }

    @Override
    public void onShiftsChanged(String unitId, boolean openShiftsChecked, boolean scheduledShiftsChecked) {
        if (!openShiftsChecked) {
            if (checkBoxSelectAll.isChecked()) {
                setCheckedSilently(checkBoxSelectAll, false);
            }
            if (checkBoxSelectAllOpenShifts.isChecked()) {
                setCheckedSilently(checkBoxSelectAllOpenShifts, false);
            }
            setStoreChecked(unitId, false, scheduledShiftsChecked);
        } else {
            setStoreChecked(unitId, true, scheduledShiftsChecked);
        }
        if (!scheduledShiftsChecked) {
            if (checkBoxSelectAll.isChecked()) {
                setCheckedSilently(checkBoxSelectAll, false);
            }
            if (checkBoxSelectAllScheduledShifts.isChecked()) {
                setCheckedSilently(checkBoxSelectAllScheduledShifts, false);
            }
            setStoreChecked(unitId, openShiftsChecked, false);
        } else {
            setStoreChecked(unitId, openShiftsChecked, true);
        }
        syncSelectAllCheckboxes();
    }



    /**
     * Only ever ticks boxes, never unticks them. Header rows are skipped; with no stores both
     * flags stay true and all three boxes are ticked.
     */
    private void syncSelectAllCheckboxes() {
        boolean allOpenChecked = true;
        boolean allScheduledChecked = true;
        for (RSMSelectStoreModel model : storeModels) {
            if (!model.isHeader()) {
                if (!model.isOpenShiftChecked()) {
                    allOpenChecked = false;
                }
                if (!model.isScheduledShiftChecked()) {
                    allScheduledChecked = false;
                }
            }
        }
        if (allOpenChecked && allScheduledChecked) {
            checkBoxSelectAll.setChecked(true);
        }
        if (allOpenChecked) {
            checkBoxSelectAllOpenShifts.setChecked(true);
        }
        if (allScheduledChecked) {
            checkBoxSelectAllScheduledShifts.setChecked(true);
        }
    }

    /**
     * Updates every model whose unit id equals unitId and notifies the current adapter once per
     * match.
     */
    public void setStoreChecked(String unitId, boolean openShiftsChecked, boolean scheduledShiftsChecked){
        for (RSMSelectStoreModel model: storeModels) {
            if(model.getUnitId().equals(unitId)){
                model.setOpenShiftChecked(openShiftsChecked);
                model.setScheduledShiftChecked(scheduledShiftsChecked);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void setupSearchField() {
        editTextSearchByStoreName.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The first edit shows the clear button; once shown, it is hidden only when the
                // text becomes blank.
                filterStores(s.toString());
                if (RSMSelectStoreFragment.this.btnClearSearch.getVisibility() != View.VISIBLE) {
                    RSMSelectStoreFragment.this.btnClearSearch.setVisibility(View.VISIBLE);
                } else if(CommonUtils.isNullOrBlank(RSMSelectStoreFragment.this.editTextSearchByStoreName.getText().toString())){
                    RSMSelectStoreFragment.this.btnClearSearch.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Keeps stores whose non-blank unit name contains text ignoring case, so empty text matches
     * every named store.
     */
    public void filterStores(String text) {
        List<RSMSelectStoreModel> storeSearchList = new ArrayList<>();
        for (RSMSelectStoreModel storeName : storeModels) {
            if (!CommonUtils.isNullOrBlank(storeName.getUnitName())
                && storeName.getUnitName().toLowerCase().contains(text.toLowerCase())) {
                storeSearchList.add(storeName);
            }
            showStores(storeSearchList);
        }
    }

    /**
     * Regroups the filtered stores under fresh headers and swaps in a new adapter, so the adapter
     * field then holds only the displayed rows.
     */
    public void showStores(List<RSMSelectStoreModel> displayStoreList) {
        List<RSMSelectStoreModel> resultList = groupByPublishedState(displayStoreList);
        adapter = new RSMSelectStoreAdapter(getContext(), resultList, this);
        selectStoreRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStoreClicked(String unitId, int unitCount) {
    }

    /**
     * Implemented by the caller: onApply receives the header-free store list, onReset gets no
     * arguments.
     */
    interface StoreSelectionCallback {
        void onApply(List<RSMSelectStoreModel> storeModels);
        void onReset();
    }
}
