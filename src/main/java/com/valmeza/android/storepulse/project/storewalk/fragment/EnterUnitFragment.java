package com.valmeza.android.storepulse.project.storewalk.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.components.data.DataFactory;
import com.valmeza.android.storepulse.data.entities.OrgLevel;
import com.valmeza.android.storepulse.project.s.adapter.EntityGroupSelectAdapter;
import com.valmeza.android.storepulse.project.schedule.SyncStoreTask;
import com.valmeza.android.storepulse.project.schedule.model.EntityChangedEvent;
import com.valmeza.android.storepulse.project.schedule.model.EntityManager;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.BaseAsyncTask;
import com.valmeza.android.storepulse.util.BaseFragment2;
import com.reflexisinc.reflexissm41.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * "Enter Unit" segment of StoreWorkUnitSelectionActivity: store ids typed in (separated by commas
 * or spaces) are looked up at the store level of the project type and selected. The stores found
 * so far are listed below, where a tap toggles them again.
 */
public class EnterUnitFragment extends BaseFragment2 {

    private String projectType;
    private EditText unitText;
    private RecyclerView unitList;
    private final List<OrgLevel> enteredUnits = new ArrayList<>();

    public static Fragment newInstance(String projectType) {
        EnterUnitFragment fragment = new EnterUnitFragment();
        Bundle args = new Bundle();
        args.putString(UnitListFragment.ARG_PROJECT_TYPE, projectType);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        projectType = getArguments() != null ? getArguments().getString(UnitListFragment.ARG_PROJECT_TYPE) : null;
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        unitText = new EditText(inflater.getContext());
        unitText.setHint(R.string.ENTER_STORES);
        unitText.setSingleLine(true);
        unitText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        unitText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    findUnits(v.getText().toString());
                    return true;
                }
                return false;
            }
        });
        layout.addView(unitText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        unitList = UnitListFragment.createList(layout);
        unitList.setAdapter(new EntityGroupSelectAdapter(enteredUnits));
        layout.addView(unitList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        unitList.getAdapter().notifyDataSetChanged();
    }

    /**
     * Looks each entered id up off the main thread. Found stores are selected, with their parents
     * synced as a hierarchy tap does; when none is found, the no-data message shows.
     */
    private void findUnits(final String text) {
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        new BaseAsyncTask<Void, Void, List<OrgLevel>>() {
            @Override
            protected List<OrgLevel> doInBackground(Void... params) {
                List<OrgLevel> found = new ArrayList<>();
                for (String unitId : text.trim().split("[,\\s]+")) {
                    found.addAll(DataFactory.getInstance().getOrgLevelDao().getByDistributionIdAndLevel(projectType, unitId, UnitListFragment.storeLevel()));
                }
                return found;
            }

            @Override
            protected void onPostExecute(List<OrgLevel> found) {
                super.onPostExecute(found);
                if (AppUtils.isEmptyList(found)) {
                    if (EnterUnitFragment.this.isAdded()) {
                        AppUtils.showToastMessage(getActivity(), getString(R.string.NO_DATA_MSG));
                    }
                    return;
                }
                unitText.setText("");
                for (OrgLevel unit : found) {
                    if (!enteredUnits.contains(unit)) {
                        enteredUnits.add(unit);
                    }
                    EntityManager.getInstance().select(unit);
                    new SyncStoreTask(unit) {
                        @Override
                        protected void onPostExecute(Void aVoid) {
                            super.onPostExecute(aVoid);
                            EventBus.getDefault().post(new EntityChangedEvent(getItem().getDistributionId()));
                            EntityManager.getInstance().notifyChanged();
                        }
                    }.executeOnExecutor(BaseAsyncTask.DEFAULT_EXECUTOR);
                }
                unitList.getAdapter().notifyDataSetChanged();
            }
        }.executeOnExecutor(BaseAsyncTask.DEFAULT_EXECUTOR);
    }
}
