/*
 * Lists the user's departments in a secure window. The list comes from the serialized
 * "userDepartments" intent extra and goes to DepartmentAdapter, which fills a vertical
 * RecyclerView with divider lines between rows.
 */
package com.valmeza.android.components.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.model.userhierarchy.Department;
import com.valmeza.android.storepulse.project.department.DepartmentAdapter;
import com.valmeza.android.storepulse.project.decoration.DividerDecoration;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class SwitchDepartmentActivity extends LogoutActivity {
    ArrayList<Department> departments;
    RecyclerView recyclerView;
    public static final String TAG = "SwitchDepartmentActivity";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.fragment_department_hierarchy, AppUtils.isTablet(this));

        // The secure flag keeps the department list out of screenshots and off non-secure
        // displays.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
        );
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setHeaderTitle(getString(R.string.SWITCH_DEPARTMENT));

        recyclerView = (RecyclerView) findViewById(R.id.listContainer);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        DividerDecoration dividerItemDecoration = new DividerDecoration(this, R.drawable.bg_diver);
        recyclerView.addItemDecoration(dividerItemDecoration);

        Intent intent = getIntent();
        // Without this extra no adapter is set and the list stays empty. The value is cast
        // unchecked to a list of Department, so the caller must have stored exactly such a list.
        if (intent.hasExtra("userDepartments")) {
            departments =  (ArrayList<Department>) intent.getSerializableExtra("userDepartments");
            DepartmentAdapter adapter = new DepartmentAdapter(this, departments);
            recyclerView.setAdapter(adapter);
        }
    }
}
