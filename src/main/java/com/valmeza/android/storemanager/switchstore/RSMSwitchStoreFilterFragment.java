/*
 * Shows a popup dialog that filters the switch-store list by store name, store id and org level.
 * newInstance gives it a filter model and a listener. onCreateView inflates and binds the layout,
 * fills the two text fields from the model, and builds the org-level list from a map held in
 * TempDataStore. Picking an org level writes straight into the model. Apply copies the text fields
 * into the model and passes it to the listener, while Reset only notifies the listener. Each of
 * the three buttons dismisses the dialog.
 */
package com.valmeza.android.storemanager.switchstore;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseDialogFragment;
import com.valmeza.android.storemanager.login.model.RSMUnitOrgLevelDAO;
import com.valmeza.android.storemanager.switchstore.adapter.OrgLevelAdapter;
import com.valmeza.android.storemanager.switchstore.model.RSMSwitchStoreFilterModel;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RSMSwitchStoreFilterFragment extends BaseDialogFragment {

    private static final String logTag = "$" + RSMSwitchStoreFilterFragment.class.getSimpleName() + "$";
    @Bind(R.id.btnFilterClose)
    ImageButton btnFilterClose;
    @Bind(R.id.etStoreName)
    EditText etStoreName;
    @Bind(R.id.etStoreId)
    EditText etStoreId;
    @Bind(R.id.rvOrgLevel)
    RecyclerView rvOrgLevel;
    @Bind(R.id.btnFilterReset)
    Button btnFilterReset;
    @Bind(R.id.btnFilterApply)
    Button btnFilterApply;
    private SwitchStoreFilterListener listener;
    private RSMSwitchStoreFilterModel filterModel;
    /**
     * Read from TempDataStore once, when the fragment object is created; it is used only as the
     * org level of a fresh model when none was supplied.
     */
    private final int orgLevelId = TempDataStore.getInstance().getInt("UNIT_ORG_LEVEL");

    /**
     * A null model is replaced with defaults in onCreateView. A null listener means Apply and
     * Reset only dismiss the dialog.
     */
    static RSMSwitchStoreFilterFragment newInstance(RSMSwitchStoreFilterModel filterModel, SwitchStoreFilterListener listener) {
        RSMSwitchStoreFilterFragment fragment = new RSMSwitchStoreFilterFragment();
        fragment.filterModel = filterModel;
        fragment.listener = listener;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.switch_store_filter_popup_fragment, container, false);
        // ButterKnife binds against the inflated layout, where the ids live, while the value from
        // wrapWithZoom is what this method returns.
        View newView = wrapWithZoom(view);

        // Any exception here is only logged, and every step after it is skipped. For example, if
        // TempDataStore has no org-level map, entrySet throws, and the adapter, window position
        // and text fields are never set.
        try {
            ButterKnife.bind(this, view);
            if (filterModel == null) {
                filterModel = new RSMSwitchStoreFilterModel();
                filterModel.setUnitName("");
                filterModel.setUnitId("");
                filterModel.setOrgLevel(orgLevelId);
            }

            //Get Org level list
            java.lang.reflect.Type type = new TypeToken<Map<String, RSMUnitOrgLevelDAO>>() {
            }.getType();
            Map<String, RSMUnitOrgLevelDAO> unitOrgLevelMap = (Map<String, RSMUnitOrgLevelDAO>) TempDataStore.getInstance().getObject(type, "ATTR_BASIC_DETAILS_MAP");

            List<RSMUnitOrgLevelDAO> orgLevelList = new ArrayList<>();
            // Map keys are dropped, and rows follow the map's iteration order.
            for (Map.Entry<String, RSMUnitOrgLevelDAO> orgLevel : unitOrgLevelMap.entrySet()) {
                orgLevelList.add(orgLevel.getValue());
            }

            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            rvOrgLevel.setLayoutManager(llm);
            rvOrgLevel.addItemDecoration(new ListDividerDecoration(getActivity(),
                    LinearLayoutManager.VERTICAL));

            // The callback changes filterModel at once, so an org-level choice is already in the
            // model even if the user then closes without applying. When the model came from
            // newInstance, this is the caller's own object.
            rvOrgLevel.setAdapter(new OrgLevelAdapter(context, filterModel.getOrgLevel(), orgLevelList, new OrgLevelAdapter.OrgLevelListener() {
                @Override
                public void onOrgLevelSelected(int orgLevel) {
                    filterModel.setOrgLevel(orgLevel);
                }
            }));

            //Set gravity and margin to popup window
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            // Pins the dialog window to the top end corner, 50 pixels down from the top edge.
            params.gravity = Gravity.TOP | Gravity.END;
            params.y = 50;
            getDialog().getWindow().setAttributes(params);

            etStoreId.setText(filterModel.getUnitId());
            // The name field shows the raw unit name. Apply writes this text back as the unit name.
            etStoreName.setText(filterModel.getUnitName());
        } catch (Exception exc) {
            AppLogger.error(logTag, exc);
        }
        return newView;
    }

    @OnClick(R.id.btnFilterClose)
    void onCloseClick() {
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.btnFilterApply)
    void onApplyClick() {
        if (listener != null) {
            // The text fields are read only when a listener exists; without one, the model keeps
            // its earlier name and id.
            filterModel.setUnitName(etStoreName.getText().toString());
            filterModel.setUnitId(etStoreId.getText().toString());
            listener.onFilterApplied(filterModel);
        }
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.btnFilterReset)
    void onResetClick() {
        if (listener != null) {
            // The model is left unchanged; clearing the filter is up to the listener.
            listener.onResetRequested();
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the binder's unbind, which nulls the bound view fields once the view is gone.
        ButterKnife.unbind(this);
    }

    interface SwitchStoreFilterListener {
        void onFilterApplied(RSMSwitchStoreFilterModel newFilterModel);

        void onResetRequested();
    }
}
