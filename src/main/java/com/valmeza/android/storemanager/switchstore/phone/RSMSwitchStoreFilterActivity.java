/*
 * Lets the user narrow a store-switch list by org level, store name and store ID, then hands the
 * choice back to the caller as an activity result. onCreate takes the incoming filter model, or
 * builds a blank one at the stored org level, fills the org-level list from shared data and seeds
 * the two text fields. Picking an org row updates the model at once, while the text fields are
 * copied into it only on Save. Save returns the model, Reset returns a flag, and Cancel sets no
 * result of its own.
 */
package com.valmeza.android.storemanager.switchstore.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.string.RfxStringUtils;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.login.model.RSMUnitOrgLevelDAO;
import com.valmeza.android.storemanager.switchstore.adapter.OrgLevelAdapter;
import com.valmeza.android.storemanager.switchstore.model.RSMSwitchStoreFilterModel;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RSMSwitchStoreFilterActivity extends RSMSuperActivity {


    private static final String switchStoreLogTag = "$" + RSMSwitchStoreFilterActivity.class.getSimpleName() + "$";

    @Bind(R.id.unitOrgLevelList)
    RecyclerView mUnitOrgLvlList;
    @Bind(R.id.etStoreName)
    EditText etStoreName;

    @Bind(R.id.etStoreId)
    EditText etStoreId;

    @Bind(R.id.tv_filter_cancel)
    TextView mFilterCancelBtn;
    @Bind(R.id.tv_filter_save)
    TextView mFilterSaveBtn;

    @Bind(R.id.tv_reset_filter)
    TextView mResetFilter;

    private RSMSwitchStoreFilterModel filterModel;

    /**
     * Read from the shared store once, when the activity object is constructed, and used only as
     * the org level of a newly built filter.
     */
    private final int unitOrgLevel = TempDataStore.getInstance().getInt("UNIT_ORG_LEVEL");


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.rsm_switch_store_filter_activity);
            ButterKnife.bind(this);
            Bundle args = getIntent().getExtras();
            if (args != null) {
                // A filter passed by the caller under filterModel becomes the model this screen
                // edits and returns on Save.
                this.filterModel = (RSMSwitchStoreFilterModel) args.getSerializable("filterModel");
            }
            // Without an incoming filter, the model starts with an empty name and ID and the
            // stored org level.
            if (this.filterModel == null) {
                filterModel = new RSMSwitchStoreFilterModel();
                filterModel.setUnitName("");
                filterModel.setUnitId("");
                filterModel.setOrgLevel(unitOrgLevel);
            }
            // The org-level map is read from shared data and flattened to its values, so the list
            // order is the map's iteration order. Any failure here or below, such as an absent
            // map, is caught and logged, leaving the screen with whatever was set up before it.
            Map<String, RSMUnitOrgLevelDAO> orgMap = (Map<String, RSMUnitOrgLevelDAO>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, RSMUnitOrgLevelDAO>>() {
            }.getType(), "ATTR_BASIC_DETAILS_MAP");
            List<RSMUnitOrgLevelDAO> orgList = new ArrayList<>();
            for (Map.Entry<String, RSMUnitOrgLevelDAO> entry : orgMap.entrySet()) {
                orgList.add(entry.getValue());
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            mUnitOrgLvlList.setLayoutManager(layoutManager);
            mUnitOrgLvlList.addItemDecoration(new ListDividerDecoration(RSMSwitchStoreFilterActivity.this,
                    LinearLayoutManager.VERTICAL));
            // The listener stores the tapped row's position as the org level, so level values
            // match row indexes in orgList.
            mUnitOrgLvlList.setAdapter(new OrgLevelAdapter(this, filterModel.getOrgLevel(), orgList, new OrgLevelAdapter.OrgLevelListener() {
                @Override
                public void onOrgLevelSelected(int position) {
                    filterModel.setOrgLevel(position);
                }
            }));

            etStoreId.setText(filterModel.getUnitId());
            // The name field shows the raw unit name, which Apply writes back as the unit name.
            if (RfxStringUtils.isNullOrEmpty(filterModel.getUnitId()) && RfxStringUtils.isNullOrEmpty(filterModel.getUnitName())) {
                etStoreName.setText("");
            } else {
                etStoreName.setText(filterModel.getUnitName());
            }
        } catch (Exception ex) {
            AppLogger.error(switchStoreLogTag, ex);
        }
    }


    @OnClick(R.id.tv_filter_cancel)
    public void onFilterCancel() {
        // Cancel goes through onBackPressed and sets no result of its own.
        onBackPressed();
    }

    @OnClick(R.id.tv_filter_save)
    public void onFilterSaveClick() {
        try {
            // The launching intent is reused as the result, so its existing extras stay and the
            // new filterModel extra replaces any one passed in. The org level is already current
            // from the adapter callback; only name and ID are taken from the fields here.
            Intent result = getIntent();
            Bundle extras = new Bundle();
            filterModel.setUnitName(etStoreName.getText().toString());
            filterModel.setUnitId(etStoreId.getText().toString());
            extras.putSerializable("filterModel", filterModel);
            result.putExtras(extras);
            setResult(Activity.RESULT_OK, result);
            finish();
        } catch (Exception ex) {
            AppLogger.error(switchStoreLogTag, ex);
        }
    }

    @OnClick(R.id.tv_reset_filter)
    public void onResetFilterClick() {
        // Returns RESULT_OK with RESET_FILTER set to true but no updated model; because the
        // launching intent is reused, any filterModel it arrived with is still present.
        Intent result = getIntent();
        Bundle extras = new Bundle();
        extras.putBoolean("RESET_FILTER", true);
        result.putExtras(extras);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
