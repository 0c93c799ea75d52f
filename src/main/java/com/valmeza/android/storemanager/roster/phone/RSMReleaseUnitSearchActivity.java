/*
 * Lets the user pick one release unit from a list read from TempDataStore, narrowing the list as
 * they type. onCreate binds the views, reads the full list under "ROSTER_STORES_LIST" and gives
 * the adapter a copy; the activity itself listens to the search box. Each text change refills that
 * copy in place from the full list. The adapter holds the same list object, so it sees the result
 * after notifyDataSetChanged. Tapping a row stores the unit ID under "SELECTED_UNIT_ID", which
 * drives the check mark, and returns the unit's ID and name to the caller with RESULT_OK.
 */
package com.valmeza.android.storemanager.roster.phone;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.schedule.model.RSMReleaseUnitsData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;

public class RSMReleaseUnitSearchActivity extends RSMSuperActivity implements  TextWatcher {
    private static final String logTag = "$" + RSMAssociateSearchActivity.class.getSimpleName() + "$";
    @Bind(R.id.associateList)
    RecyclerView mAssociateList;
    @Bind(R.id.ib_back_btn)
    ImageButton mBackBtn;
    @Bind(R.id.edt_associate_search)
    EditText mSearchAssociate;
    @Bind(R.id.search_title)
    TextView mPageTitle;
    /**
     * units is the full list, read once and not modified here; filteredUnits is the visible list,
     * shared with the adapter by reference.
     */
    private List<RSMReleaseUnitsData> units, filteredUnits;
    private RSMReleaseUnitSearchAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.associate_search_activity);
            ButterKnife.bind(this);
            mPageTitle.setText(getResources().getString(R.string.R_1000000001155));
            mSearchAssociate.addTextChangedListener(this);
            // The TypeToken carries the generic type List<RSMReleaseUnitsData>, which a plain
            // class literal cannot express.
            units = (List<RSMReleaseUnitsData>) TempDataStore.getInstance().getObject(new TypeToken<List<RSMReleaseUnitsData>>(){}.getType(), "ROSTER_STORES_LIST");
            mAssociateList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            mAssociateList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            // Copying keeps filtering from altering units; any exception during setup is caught
            // below and only logged.
            filteredUnits = new ArrayList<>(units);
            // The adapter keeps this exact list, so filtering must clear and refill it rather than
            // assign a new list.
            adapter = new RSMReleaseUnitSearchAdapter(filteredUnits);
            mAssociateList.setAdapter(adapter);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.ib_back_btn)
    public void onBackBtnClick() {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            // Reads the whole box rather than s. An empty box matches every unit with a non-blank
            // label, since any string contains "".
            String search = mSearchAssociate.getText().toString();
            filteredUnits.clear();
            // Keep the units whose label contains the search text, ignoring case
            for (RSMReleaseUnitsData unit : units) {
                // Matching runs on the same formatted label the rows display, built from both the
                // unit ID and the name. For example, the search "NOR" becomes "nor" and matches a
                // label like "12 - North".
                String name = CommonUtils.formatUnitLabel(unit.getUnitId(), unit.getUnitName());
                if (!CommonUtils.isNullOrBlank(name) && name.toLowerCase().contains(search.toLowerCase())) {
                    filteredUnits.add(unit);
                }
                adapter.notifyDataSetChanged();
            }
            // An empty result hides the list instead of showing it blank; the next non-empty
            // result makes it visible again.
            if (RfxCollectionUtils.isEmpty(filteredUnits)) {
                mAssociateList.setVisibility(View.GONE);
            } else {
                mAssociateList.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public class RSMReleaseUnitSearchAdapter extends RecyclerView.Adapter<RSMReleaseUnitSearchActivity.RSMReleaseUnitSearchAdapter.RSMViewHolder> {
        private List<RSMReleaseUnitsData> units;

        /**
         * Stores the caller's list by reference, so refills of filteredUnits appear at the next
         * notify.
         */
        RSMReleaseUnitSearchAdapter(List<RSMReleaseUnitsData> units) {
            this.units = units;
        }

        @NonNull
        @Override
        public RSMViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.drop_down_item, parent, false);
            return new RSMViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RSMViewHolder holder, int position) {
            RSMReleaseUnitsData data = units.get(position);
            holder.mAssociateName.setText(CommonUtils.formatUnitLabel(data.getUnitId(), data.getUnitName()));
            // Mark the unit that is currently selected
            if (data.getUnitId().equals(TempDataStore.getInstance().getString("SELECTED_UNIT_ID"))) {
                holder.mCheckMarkImg.setVisibility(View.VISIBLE);
            } else {
                holder.mCheckMarkImg.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return units.size();
        }

        class RSMViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            @Bind(R.id.dropDownTv)
            TextView mAssociateName;
            @Bind(R.id.imgCheckMark)
            ImageView mCheckMarkImg;

            /**
             * Each holder binds its two views once and acts as the click listener for the whole
             * row.
             */
            public RSMViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(this);
            }

            /**
             * getAdapterPosition gives the row's current index in the filtered list, so the unit
             * returned is the one the user saw.
             */
            @Override
            public void onClick(View v) {
                // Reuses the intent that started this screen as the result, so the caller gets
                // back its own extras plus the two added here.
                Intent i = getIntent();
                Bundle b = new Bundle();
                b.putString("SELECTED_OPT", units.get(getAdapterPosition()).getUnitId());
                b.putString("SELECTED_STORE", units.get(getAdapterPosition()).getUnitName());
                // Storing the ID makes this unit show the check mark the next time rows are bound,
                // here or on a later visit.
                TempDataStore.getInstance().putString("SELECTED_UNIT_ID", units.get(getAdapterPosition()).getUnitId());
                i.putExtras(b);
                // The result reaches the caller only if it started this screen for a result;
                // leaving through the back button sets none, so the caller sees a cancel.
                setResult(RESULT_OK, i);
                finish();
            }
        }
    }
}
