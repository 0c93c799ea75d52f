/*
 * Lets the user pick one certification from a searchable list and returns it to the calling
 * screen. onCreate reads a certification map from TempDataStore under "CERTIFICATION_MAP" and
 * keeps all entries plus a sorted working copy, which it gives to the adapter. Typing into the
 * search field rebuilds that same copy in place, so the adapter sees each filter result without
 * being replaced. Tapping a row records the choice in TempDataStore and in the result intent, then
 * closes the screen.
 */
package com.valmeza.android.storemanager.roster;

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
import com.valmeza.android.storemanager.preplan.model.RSMCertificationMapModel;
import com.valmeza.android.storemanager.utils.StringUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RSMCertificationListActivity extends RSMSuperActivity implements TextWatcher {

    private static final String logTag = "$" + RSMCertificationListActivity.class.getSimpleName() + "$";

    @Bind(R.id.associateList)
    RecyclerView mAssociateList;

    @Bind(R.id.ib_back_btn)
    ImageButton mBackBtn;

    @Bind(R.id.edt_associate_search)
    EditText mSearchAssociate;

    @Bind(R.id.search_title)
    TextView mPageTitle;

    @Bind(R.id.searchClearBtn)
    ImageButton mSearchClearBtn;


    /**
     * Full set of certifications from the stored map. It is assigned only in onCreate and is the
     * source that each filter pass reads.
     */
    private List<RSMCertificationMapModel> allCertifications;
    /**
     * Same list object the adapter holds, so it must be cleared and refilled, not reassigned, for
     * the adapter to show the results.
     */
    private List<RSMCertificationMapModel> filteredCertifications;
    private RSMSearchAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.associate_search_activity);
            ButterKnife.bind(this);
            mSearchAssociate.addTextChangedListener(this);
            mAssociateList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            mAssociateList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            // If the map is absent, this yields null and the values() call throws. The catch logs
            // the error, and the screen is left with no adapter.
            Map<String, RSMCertificationMapModel> certificationMapModelMap = (Map<String, RSMCertificationMapModel>) TempDataStore.getInstance().
                    getObject(new TypeToken<Map<String, RSMCertificationMapModel>>() {
                    }.getType(), "CERTIFICATION_MAP");
            allCertifications = new ArrayList(certificationMapModelMap.values());
            mPageTitle.setText(getResources().getString(R.string.R_1000000000081));
            filteredCertifications = new ArrayList<>(allCertifications);
            // Sorting by the "certificationDesc" property applies only to this first fill; later
            // filter passes add items in allCertifications order.
            RfxCollectionUtils.sort(filteredCertifications, "certificationDesc");
            adapter = new RSMSearchAdapter(filteredCertifications);
            mAssociateList.setAdapter(adapter);
        } catch (Exception exc) {
            AppLogger.error(logTag, exc);
        }
    }

    @OnClick(R.id.ib_back_btn)
    public void onBackBtnClick() {
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            String searchedItem = mSearchAssociate.getText().toString();
            filteredCertifications.clear();
            for (RSMCertificationMapModel item : allCertifications) {
                // Case-insensitive substring match, so typing "cpr" keeps "Adult CPR". An empty
                // search matches every item with a non-blank description, so items with a null or
                // blank description disappear after any edit.
                if (!StringUtils.isNullOrBlank(item.getCertificationDesc()) && item.getCertificationDesc().toLowerCase().contains(searchedItem.toLowerCase())) {
                    filteredCertifications.add(item);
                }
                adapter.notifyDataSetChanged();
            }
            // With no matches the list is hidden rather than shown empty; it reappears once a
            // later edit matches again.
            if (RfxCollectionUtils.isEmpty(filteredCertifications)) {
                mAssociateList.setVisibility(View.GONE);
            } else {
                mAssociateList.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception exc) {
            AppLogger.error(logTag, exc);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public class RSMSearchAdapter extends RecyclerView.Adapter<RSMSearchAdapter.RSMViewHolder> {

        private List<RSMCertificationMapModel> items;

        RSMSearchAdapter(List<RSMCertificationMapModel> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public RSMViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.drop_down_item, parent, false);
            return new RSMViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RSMViewHolder holder, int position) {
            final RSMCertificationMapModel item = items.get(position);
            holder.mAssociateName.setText(item.getCertificationDesc());
            // Shows the check mark on the certification chosen earlier, since onClick stores its
            // id under this key before closing.
            if (item.getCertificationId().intValue() == TempDataStore.getInstance().getInt("SELECTED_CERTIFICATION_ID")) {
                holder.mCheckMarkImg.setVisibility(View.VISIBLE);
            } else {
                holder.mCheckMarkImg.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class RSMViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            @Bind(R.id.dropDownTv)
            TextView mAssociateName;

            @Bind(R.id.imgCheckMark)
            ImageView mCheckMarkImg;

            public RSMViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
                view.setOnClickListener(this);
            }

            /**
             * Reuses the intent that started this screen as the result, adding the description as
             * "SELECTED_OPT" and the id as "CERTIFICATION_ID". The id is also saved in
             * TempDataStore so the next visit marks this row. setResult comes before finish so the
             * caller receives RESULT_OK with these extras.
             */
            @Override
            public void onClick(View view) {
                Intent targetIntent = getIntent();
                Bundle targetBundle = new Bundle();
                targetBundle.putString("SELECTED_OPT", items.get(getAdapterPosition()).getCertificationDesc());
                targetBundle.putInt("CERTIFICATION_ID", items.get(getAdapterPosition()).getCertificationId());
                TempDataStore.getInstance().putInt("SELECTED_CERTIFICATION_ID", items.get(getAdapterPosition()).getCertificationId().intValue());
                targetIntent.putExtras(targetBundle);
                setResult(RESULT_OK, targetIntent);
                finish();
            }
        }
    }

    /**
     * Shows the cursor when the field is tapped; onClearClick hides it again.
     */
    @OnClick(R.id.edt_associate_search)
    public void onEditTextClick() {
        mSearchAssociate.setCursorVisible(true);
    }

    @OnClick(R.id.searchClearBtn)
    public void onClearClick() {
        try {
            hideKeyboard();
            mSearchAssociate.setCursorVisible(false);
            // Setting empty text fires onTextChanged, which refills the list with every item that
            // has a description.
            mSearchAssociate.setText("");
        } catch (Exception exc) {
            AppLogger.error(logTag, exc);
        }
    }
}
