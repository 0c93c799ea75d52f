/*
 * Lets the user pick a rotation count from 1 to 8 and returns it to the caller. onCreate reads the
 * current count from the "numberOfRotation" extra, builds a fixed list whose description and code
 * are the same digit string, and passes it to the adapter together with the current count. Picking
 * an item returns its description and code as "SEL_ITEM" and "SEL_ITEM_CODE" with RESULT_OK and
 * closes the screen. The search bar stays hidden and no text watcher is attached.
 */
package com.valmeza.android.storemanager.requestcalendar.availability_phone.add_availbaility;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.requestcalendar.availability_phone.add_availbaility.adapters.CodeValueNoContextAdapter;
import com.valmeza.android.storemanager.requestcalendar.model.RSMCodeValueData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;

public class RSMSelectRotationActivityPhone extends RSMSuperActivity {

    private static final String logTag = "$" + RSMAddAvailActivityPhone.class.getSimpleName()+"$";


    @Bind(R.id.ivClear)
    ImageView ivClear;
    @Bind(R.id.searchValueEdt)
    EditText searchValueEdt;

    @Bind(R.id.btn_home)
    ImageButton mHomeBTN;

    @Bind(R.id.tv_title)
    TextView mTitleTV;

    @Bind(R.id.tv_empty)
    TextView mEmptyView;

    @Bind(R.id.reasons_recycler_view)
    RecyclerView reasonRecyclerView;

    @Bind(R.id.searchLL)
    RelativeLayout searchLL;

    /**
     * Default of 1 is used when the extra is missing.
     */
    private int rotationCount = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View wrapped = wrapWithZoom(inflater.inflate(R.layout.rsm_activity_reason_selector_phone, null, false));
            setContentView(wrapped);
            ButterKnife.bind(this, wrapped);

            reasonRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            reasonRecyclerView.addItemDecoration(new ListDividerDecoration(this, DividerItemDecoration.VERTICAL));
            searchLL.setVisibility(View.GONE);
            mTitleTV.setText(getString(R.string.R_1000000000811));

            Bundle bundle = this.getIntent().getExtras();

            // The default is replaced only when the key is present.
            if (bundle != null && bundle.containsKey("numberOfRotation")) {
                rotationCount = bundle.getInt("numberOfRotation");
            }

            List<RSMCodeValueData> rotationList = new ArrayList<>();
            // The loop stops before 9, giving eight entries, "1" through "8".
            for (int i = 1; i < 9; i++) {
                RSMCodeValueData data = new RSMCodeValueData();
                data.setCodeDescription(String.valueOf(i));
                data.setCodeValue(String.valueOf(i));
                rotationList.add(data);
            }

            if (!CommonUtils.isCollectionEmpty(rotationList)) {
                mEmptyView.setVisibility(View.GONE);
                searchLL.setVisibility(View.GONE);
                reasonRecyclerView.setVisibility(View.VISIBLE);
                // The count is passed as a string so it has the same form as the codes. For
                // example, 3 becomes "3".
                CodeValueNoContextAdapter adapter = new CodeValueNoContextAdapter(rotationList, String.valueOf(rotationCount), new CodeValueNoContextAdapter.CodeValueNoContextSelectListener() {
                    @Override
                    public void onCodeValueSelected(RSMCodeValueData element) {
                        Intent intent = new Intent();
                        // Unlike the status picker, choosing the current value still returns it
                        // rather than clearing it.
                        intent.putExtra("SEL_ITEM", element.getCodeDescription());
                        intent.putExtra("SEL_ITEM_CODE", element.getCodeValue());
                        setResult(RESULT_OK , intent);
                        finish();
                    }
                });

                reasonRecyclerView.setAdapter(adapter);

            } else {
                searchLL.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                reasonRecyclerView.setVisibility(View.GONE);
                mEmptyView.setText(getString(R.string.R_1000000000058));
            }

        } catch (Exception e) {
            // Setup errors are only logged, and the activity stays open with whatever views were
            // already set.
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.btn_home)
    public void onBackClicked() {
        // Finishing without setResult gives the caller RESULT_CANCELED.
        finish();
    }
}
