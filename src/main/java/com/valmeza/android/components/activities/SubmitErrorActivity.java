/*
 * Shows the validation errors stored in GlobalData under key "44" as QuestionGroup entries in a
 * RecyclerView, with a heading group added in front. The back button and the system back both
 * simply finish.
 */
package com.valmeza.android.components.activities;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.project.surveys.responder.adapters.ErrorAdapter;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.QuestionGroup;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SubmitErrorActivity extends LogoutActivity {

    private RecyclerView errorList;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_submit_error, AppUtils.isTablet(this) ? true : false);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);
        // Header title and back button come from the shared toolbar layout, so the back button is
        // made visible here.
        setHeaderTitle(getString(R.string.VALIDATION));

        initViews();
        loadErrors();
    }

    /*
    MEthod responsible for creating view
     */
    private void initViews(){

        errorList = findViewById(R.id.errorList);
        errorList.setLayoutManager(new LinearLayoutManager(this));
        ImageButton backButton = findViewById(R.id.ib_back_navigation);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // On tablets the back button shows a delete icon instead of the layout's default.
        if (AppUtils.isTablet(this)) {
            backButton.setImageResource(R.drawable.ic_action_delete);
        }
    }

    /*
    Method responsible for loading the errors from the data store
     */
    private void loadErrors(){
        Type type = new TypeToken<ArrayList<QuestionGroup>>(){
        }.getType();
        // The TypeToken carries the generic list type so GlobalData can rebuild
        // ArrayList<QuestionGroup>.
        ArrayList<QuestionGroup> groups = (ArrayList<QuestionGroup>) GlobalData.getInstance().get("44",type);
        // With no stored errors no adapter is set and the list stays empty.
        if(!AppUtils.isEmptyList(groups)){
            QuestionGroup qgroup = new QuestionGroup();
            qgroup.setName(getString(R.string.ART_VALIDATION));
            // Inserts a group holding only a name at index 0 as the list heading, so two stored
            // groups show as three rows.
            groups.add(0,qgroup);
            ErrorAdapter errorAdapter = new ErrorAdapter(this,groups);
            errorList.setAdapter(errorAdapter);
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes directly.
        finish();
    }
}
