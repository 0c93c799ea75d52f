/*
 * Lets the user pick one staff group name from a list passed by the caller, with a search box to
 * narrow it. allStaffGroups holds the full list from the intent, while filteredStaffGroups is the
 * list the adapter displays. The text watcher rebuilds filteredStaffGroups in place and notifies
 * the adapter, so the adapter must keep working on that same list instance. Picking a row returns
 * the group name with result code 111 and finishes; back and the clear icon set no result.
 */
package com.valmeza.android.storemanager.openshifts.phone.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.ContentView;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.openshifts.phone.adapter.StaffGroupAdapter2;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class RSMOpenShiftStaffGroupActivity extends RSMSuperActivity {

    private static final String logTag = "$" + RSMOpenShiftStaffGroupActivity.class.getSimpleName() + "$";
    @Bind(R.id.btn_back)
    ImageButton backButton;
    @Bind(R.id.rv_staff_group_list)
    RecyclerView recyclerView;
    @Bind(R.id.searchValueEdt)
    EditText mSearchEditText;
    @Bind(R.id.ivClear)
    ImageView ivClear;

    private StaffGroupAdapter2 adapter;
    /**
     * Full, unfiltered names; replaced by the intent's list when extras exist, otherwise left as
     * the empty list made in onCreate.
     */
    private ArrayList<String> allStaffGroups;
    /**
     * This instance is handed to the adapter and is only ever cleared and refilled, never
     * reassigned, so the adapter sees every filter change.
     */
    private ArrayList<String> filteredStaffGroups;
    /**
     * Name of the group the caller marks as current, passed on to the adapter; null when the
     * intent lacks it.
     */
    private String selectedStaffGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setContentView((ContentView) wrapWithZoom(li.inflate(R.layout.rsm_staff_group_list_activity, null, false)));
        try {
            ButterKnife.bind(this);// Bind the views
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(RSMOpenShiftStaffGroupActivity.this);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.addItemDecoration(new ListDividerDecoration(this, LinearLayoutManager.VERTICAL));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            allStaffGroups = new ArrayList<>();
            filteredStaffGroups = new ArrayList<>();
            //get the intent
            Bundle b = getIntent().getExtras();
            if (b != null) {
                // The copy into filteredStaffGroups that follows must happen before
                // setUpStaffGroupList, so the list first shows every group.
                allStaffGroups = b.getStringArrayList("STAFF_GRP_LIST");
                //update list
                filteredStaffGroups.addAll(allStaffGroups);
                selectedStaffGroup =b.getString("SELECTED_STFGRP");
            }
            setUpStaffGroupList();  //create the adapter and set it to the recycler view
            // The watcher is registered after the adapter exists, and it still checks the adapter
            // for null before notifying.
            mSearchEditText.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }
                @Override
                public void onTextChanged(final CharSequence query, int start, int before, int count) {

                  // Matching is a case-insensitive prefix test on the whole name: the query "ba"
                  // keeps "Bakery" and "BAR" but not "Cabaret".
                  if (query.length() != 0) {
                        ivClear.setVisibility(View.VISIBLE);
                        filteredStaffGroups.clear();
                        for (String rsmTask : allStaffGroups) {
                            if (rsmTask.toLowerCase().startsWith(query.toString().toLowerCase())) {
                                filteredStaffGroups.add(rsmTask);
                            }
                        }
                    } else {
                        // An empty query, including the one set by the clear icon, hides the icon
                        // and restores the full list.
                        ivClear.setVisibility(View.GONE);
                        filteredStaffGroups.clear();
                        filteredStaffGroups.addAll(allStaffGroups);
                    }
                    if (null!=adapter) {
                        adapter.notifyDataSetChanged();
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Creates the staff group adapter; selecting a group returns it as the result.
     */
    public void setUpStaffGroupList() {

        //set adapter
        adapter = new StaffGroupAdapter2(filteredStaffGroups,selectedStaffGroup,
            new StaffGroupAdapter2.StaffGroupSelectListener() {
              @Override
              public void onSelect(String staffGroup) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("STAFF_GRP",staffGroup);
                intent.putExtras(bundle);
                // The chosen name goes back under STAFF_GRP with code 111; no other extras are
                // returned.
                setResult(111, intent);
                finish();
              }
            });
        recyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.ivClear})
    public void onViewClicked() {
        // setText("") also fires onTextChanged with an empty query, which hides the icon again and
        // refills the list.
        ivClear.setVisibility(View.GONE);
        mSearchEditText.setText("");
    }

    @Override
    @OnClick(R.id.btn_back)
    public void onBackPressed() {
        // Finishes without a result, so the caller sees a canceled result.
        finish();
    }
}
