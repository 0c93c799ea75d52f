/*
 * Shows a list of strings from the launching intent and returns the one the user taps. onCreate
 * sets up a vertical RecyclerView with dividers, reads ACTION_CODE, DATA and SELECTED_TEXT, picks
 * the title by action code and hands the list to SelectionAdapter. The adapter's listener calls
 * returnSelection, which puts the action code and the chosen text into the result and finishes.
 * The caller uses the echoed ACTION_CODE to decide which field the text fills; going back finishes
 * with no result data.
 */
package com.valmeza.android.storemanager.reports;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.valmeza.android.storemanager.reports.adapters.SelectionAdapter;
import com.reflexisinc.reflexissm41.R;

import java.util.List;

public class RSMReportInputSelectionActivity extends RSMSuperActivity {

    /**
     * Tag passed to AppLogger, for example "$RSMReportInputSelectionActivity$".
     */
    private static final String logTag = "$" + RSMReportInputSelectionActivity.class.getSimpleName() + "$";

    @Bind(R.id.btn_back)
    ImageButton backButton;
    @Bind(R.id.rvCommonList)
    RecyclerView rvCommonList;
    @Bind(R.id.searchValueEdt)
    EditText mSearchEditText;
    @Bind(R.id.tvTitleRequest)
    TextView tvTitleRequest;
    @Bind(R.id.addActionErr)
    TextView addActionErr;
    @Bind(R.id.btn_delete)
    TextView btnDelete;
    @Bind(R.id.llMainContainer)
    LinearLayout llMainContainer;
    /**
     * Stays 0 when no extras arrive, which matches neither title case and is echoed back as 0, so
     * the caller fills no field.
     */
    private int actionCode = 0;
    private List<String> dataList;
    private String selectedText;
    private SelectionAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewLayout = inflater.inflate(R.layout.activity_rsmtime_card_actions_common_list, null, false);
        setContentView((ContentView) wrapWithZoom(viewLayout));
        ButterKnife.bind(this);

        try {
            ButterKnife.bind(this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            rvCommonList.setLayoutManager(layoutManager);
            rvCommonList.addItemDecoration(new ListDividerDecoration(this, LinearLayoutManager.VERTICAL));
            rvCommonList.setItemAnimator(new DefaultItemAnimator());
            // The search field stays hidden for every action code, so the hints set below only
            // matter if it is shown elsewhere.
            mSearchEditText.setVisibility(View.GONE);
            Bundle bundle = getIntent().getExtras();

            if (bundle != null) {
                actionCode = bundle.getInt("ACTION_CODE");
                dataList = (List<String>) bundle.getSerializable("DATA");
                selectedText = bundle.getString("SELECTED_TEXT");
            }

            btnDelete.setVisibility(View.GONE);
            // Code 1 is the week picker and 2 the location picker, the same codes
            // RSMReportInputActivity sends.
            switch (actionCode) {
                case 1:
                    tvTitleRequest.setText(getString(R.string.R_1000000000904));
                    mSearchEditText.setHint("");
                    break;
                case 2:
                    tvTitleRequest.setText(getString(R.string.R_1000000000168));
                    mSearchEditText.setHint(getString(R.string.R_1000000001179));
                    break;
            }

            // Tapping an item reports its text through returnSelection, which closes this screen.
            adapter = new SelectionAdapter(RSMReportInputSelectionActivity.this, dataList, selectedText, new SelectionAdapter.SelectionListener() {
                @Override
                public void onSelected(String data) {
                    returnSelection(data);
                }
            });
            rvCommonList.setAdapter(adapter);
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    /**
     * Result code 9999 is used instead of RESULT_OK; RSMReportInputActivity checks only the
     * request code and a non-null intent, so it never reads this value.
     */
    public void returnSelection(String data) {
        Intent intent= new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("ACTION_CODE", actionCode);
        bundle.putString("SELECTED_ITEM", data);
        intent.putExtras(bundle);
        setResult(9999,intent);
        finish();
    }

    @OnClick(R.id.btn_back)
    void onCloseClick(View view) {
        finish();
    }
}
