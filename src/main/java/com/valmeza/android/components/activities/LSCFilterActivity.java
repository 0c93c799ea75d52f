/*
 * Edits the screen's TaskFilter, obtained with getInstance("leadership"), and writes every change
 * straight into it: the search field, two checkboxes and seven selection rows. Tapping a row opens
 * an EntityListFragment for a select type from 1 to 7 on top of the form, and selectedEntity
 * tracks it so that both back paths close that list before leaving the screen. Apply sets
 * filtersEnabled and posts FilterEvent(true). Clear resets the filter and posts the flag it was
 * started with. Group data is fetched into GlobalData key "66" only when nothing is cached there
 * yet.
 */
package com.valmeza.android.components.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.components.dataservices.CalenderService;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.model.login.PermissionResponse;
import com.valmeza.android.storepulse.model.query.TaskFilter;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.project.leadership.events.FilterEvent;
import com.valmeza.android.storepulse.project.fragments.EntityListFragment;
import com.valmeza.android.storepulse.project.response.GroupResponse;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.TransitionHelper;
import com.valmeza.android.storepulse.util.ViewUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The filter form is a plain activity, and its selections live in the filter object, not in the
 * views. Each return from a list page or a clear redraws the labels from that object.
 */
public class LSCFilterActivity extends BaseActivity {

    private static final String TAG = "LSCFilterActivity";
    private Toolbar toolbar;
    private LinearLayout customViewContainer;
    private EditText searchEdit;
    private CheckBox myProjCheckBox, fldProjCheckBox;
    private TextView selectedTypeText, selectedExecText, selectedViewText, selectedAssignedToText, selectedDeptText,
            selectedLegendText, selectedPriorityText;
    private View projectTypesView, execLevelView, selectView, assignedToView, deptView, legendView, priorityView,
            projCheckBoxContainer, filterTitleContainer;
    /**
     * Read from the starting intent. clearFilters posts it unchanged, so listeners learn whether a
     * filter was in force when the screen opened.
     */
    boolean isFilterApplied;
    /**
     * -1 while the form itself is showing; otherwise the select type (1 to 7) of the open list
     * page. It decides what back does and is kept across recreation.
     */
    private int selectedEntity = -1;
    /**
     * Edits go directly into this object rather than into a copy held by the screen. The exit
     * paths decide whether it is reset or kept.
     */
    private TaskFilter filter = TaskFilter.getInstance("leadership");

    @Override
    protected void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Read back in onRestoreInstanceState with the same key, falling back to -1.
        bundle.putInt("mSelectedEntity", selectedEntity);
    }

    @Override
    protected void onRestoreInstanceState(final Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        selectedEntity = bundle.getInt("mSelectedEntity", -1);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setLayout(R.layout.activity_lsc_filter, AppUtils.isTablet(this));
        // FLAG_SECURE blocks screenshots and keeps the window off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // Runs before the views are bound. Its callback only writes to GlobalData, so it does not
        // depend on the views.
        loadGroupData();
        setupToolbar();
        bindViews();
        isFilterApplied = getIntent().getBooleanExtra("isFilterApplied", false);
        // Must come after bindViews, because it sets text on the label views. It also runs
        // clearStaleFilters first.
        refreshSelectedLabels();
    }

    private void bindViews() {
        searchEdit = findViewById(R.id.filterSearchEdit);
        // The stored search text is shown again only after an apply has set filtersEnabled.
        // Otherwise the field starts empty even if filter.searchText holds a value.
        if (filter.filtersEnabled) {
            searchEdit.setText(filter.searchText);
        }
        // Added after the initial setText, so restoring the text does not pass back through the
        // watcher.
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field stores null rather than "", so deleting all characters drops
                // the search term.
                if (s.length() > 0) {
                    filter.searchText = s.toString();
                } else {
                    filter.searchText = null;
                }
            }
        });
        myProjCheckBox = findViewById(R.id.myProjCheckBox);
        // The box starts from filter.filterActive, and every toggle writes back at once with no
        // apply step.
        myProjCheckBox.setChecked(filter.filterActive);
        myProjCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                filter.filterActive = isChecked;
            }
        });
        fldProjCheckBox = findViewById(R.id.fldProjCheckBox);
        // Hidden unless the SH_FLD_CRET_PRJ permission is stored and enabled; only then is the
        // listener attached, so filter.sortActive is otherwise never changed here.
        fldProjCheckBox.setVisibility(View.GONE);
        // The stored string is parsed into PermissionData only when it is non-empty. The label
        // text is replaced only when the permission carries its own text.
        if (!AppUtils.isEmptyOrNull(GlobalData.getInstance().getString("SH_FLD_CRET_PRJ"))) {
            final PermissionResponse.PermissionData permissionData = GlobalData.getInstance().get(
                "SH_FLD_CRET_PRJ", new TypeToken<PermissionResponse.PermissionData>() {
                }.getType());
            if (permissionData.isPermAllowedFlag()) {
                if (!AppUtils.isEmptyOrNull(permissionData.getPermissionText())) {
                    fldProjCheckBox.setText(permissionData.getPermissionText());
                }
                fldProjCheckBox.setVisibility(View.VISIBLE);
                // Checked state is set before the listener is attached, so showing the stored
                // value does not write it back.
                fldProjCheckBox.setChecked(filter.sortActive);
                fldProjCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        filter.sortActive = isChecked;
                    }
                });
            }
        }
        selectedTypeText = findViewById(R.id.tvSelectedType);
        selectedExecText = findViewById(R.id.tvSelectedExec);
        selectedViewText = findViewById(R.id.tvSelectedView);
        selectedAssignedToText = findViewById(R.id.tvSelectedAssignedTo);
        selectedDeptText = findViewById(R.id.tvSelectedDept);
        selectedLegendText = findViewById(R.id.tvSelectedLegend);
        selectedPriorityText = findViewById(R.id.tvSelectedPriority);
        projectTypesView = findViewById(R.id.viewProjectTypes);
        execLevelView = findViewById(R.id.viewExecLvl);
        selectView = findViewById(R.id.viewSelect);
        assignedToView = findViewById(R.id.viewAssignedTo);
        deptView = findViewById(R.id.viewDept);
        legendView = findViewById(R.id.viewLegend);
        priorityView = findViewById(R.id.viewPriority);
        projCheckBoxContainer = findViewById(R.id.projCheckBoxContainer);
        filterTitleContainer = findViewById(R.id.filterTitleContainer);
        // A "B" calendar type, in any case, hides the rows listed in setFilterRowsVisibility.
        // selectView is not in that list, so its row stays visible.
        if (getIntent().hasExtra("SELECTED_CAL_TYPE")
            && "B".equalsIgnoreCase(getIntent().getStringExtra("SELECTED_CAL_TYPE"))) {
            setFilterRowsVisibility(View.GONE);
        }
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        customViewContainer = toolbar.findViewById(R.id.customViewContainer);
        ImageButton ibBack = toolbar.findViewById(R.id.ib_back_navigation);
        ibBack.setVisibility(View.VISIBLE);
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a list page open, the toolbar back closes it. Otherwise it calls
                // exitFilter(true), which resets the filter even after an earlier apply; system
                // back does not do this.
                if (selectedEntity == -1) {
                    exitFilter(true);
                } else {
                    removeEntityFragment(null);
                }
            }
        });
        setHeaderTitle(getString(R.string.FILTER));
    }

    /**
     * clear=true resets every field of the filter before the screen closes. Apply and clear pass
     * false because they have already set the state they want.
     */
    private void exitFilter(final boolean clear) {
        if (clear) {
            filter.reset();
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // A list page on top is closed first, and the screen stays open.
        if (selectedEntity != -1) {
            removeEntityFragment(null);
            return;
        }
        // After an apply, filtersEnabled is true and the filter survives system back. Before any
        // apply, unapplied edits are discarded.
        if (!filter.filtersEnabled) {
            filter.reset();
        }
        super.onBackPressed();
    }

    /**
     * Maps each row to its select type: project types 1, exec level 2, select 3, assigned-to 4,
     * dept 5, legend 6, priority 7. A null view or an unknown id does nothing.
     */
    public void onViewClick(View view) {
        if (view != null) {
            switch (view.getId()) {
                case R.id.apply_button:
                    applyFilter();
                    break;
                case R.id.clear_button:
                    clearFilters();
                    break;
                case R.id.viewExecLvl:
                    openFilterFragment(2);
                    break;
                case R.id.viewSelect:
                    openFilterFragment(3);
                    break;
                case R.id.viewAssignedTo:
                    openFilterFragment(4);
                    break;
                case R.id.viewDept:
                    openFilterFragment(5);
                    break;
                case R.id.viewLegend:
                    openFilterFragment(6);
                    break;
                case R.id.viewPriority:
                    openFilterFragment(7);
                    break;
                case R.id.viewProjectTypes:
                    openFilterFragment(1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Applies one visibility to the rows, the checkbox container and the title container. The
     * selectView row is left as it is.
     */
    private void setFilterRowsVisibility(int visibility) {
        projectTypesView.setVisibility(visibility);
        execLevelView.setVisibility(visibility);
        assignedToView.setVisibility(visibility);
        deptView.setVisibility(visibility);
        legendView.setVisibility(visibility);
        priorityView.setVisibility(visibility);
        projCheckBoxContainer.setVisibility(visibility);
        filterTitleContainer.setVisibility(visibility);
    }

    private void applyFilter() {
        filter.filtersEnabled = true;
        // Posted before finish, so subscribers see filtersEnabled already true when they read the
        // filter.
        EventBus.getDefault().post(new FilterEvent(true));
        exitFilter(false);
    }

    private void clearFilters() {
        filter.reset();
        // setText(null) fires the watcher, which stores null. The filter was already reset, so the
        // search term stays cleared.
        searchEdit.setText(null);
        refreshSelectedLabels();
        // Removing the strings under keys "71", "72" and "73" means clearStaleFilters has nothing
        // to match on later.
        GlobalData.getInstance().remove("71");
        GlobalData.getInstance().remove("72");
        GlobalData.getInstance().remove("73");
        // Posts the flag from the starting intent, not a fixed value. A screen opened with a
        // filter applied tells listeners true even though everything is now cleared.
        EventBus.getDefault().post(new FilterEvent(isFilterApplied));
        exitFilter(false);
    }

    public void removeEntityFragment(View view) {
        // Pops the back stack when it has entries, which openFilterFragment always adds. It
        // removes the fragment directly only when the stack is empty. The state below resets even
        // when no fragment is found.
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragmentFilter = fm.findFragmentByTag(TAG);
        if (fragmentFilter != null) {
            if (fm.getBackStackEntryCount() > 0) {
                fm.popBackStack();
            } else {
                TransitionHelper.applyTransition(fm.beginTransaction(), TransitionHelper.TransitionType.AppOut)
                        .remove(fragmentFilter).commit();
            }
        }
        selectedEntity = -1;
        setSubtitle("");
        // The list page may have changed selections, so the labels and stale-filter checks run
        // again on every return to the form.
        refreshSelectedLabels();
    }

    private void openFilterFragment(final int selectType) {
        // Set before the transaction, so a back press while the page is animating in already
        // closes it.
        selectedEntity = selectType;
        final FragmentManager fm = getSupportFragmentManager();
        final Fragment fragmentFilter = EntityListFragment.newInstance(selectType);
        // The TAG lets removeEntityFragment find this fragment, which pops it from the back stack.
        TransitionHelper.applyTransition(fm.beginTransaction(), TransitionHelper.TransitionType.AppIn)
                .replace(R.id.fragment, fragmentFilter, TAG).addToBackStack(null).commit();
    }

    // Drops dependent selections that were loaded for a different set of executive levels
    private void clearStaleFilters() {
        if (!AppUtils.isEmptyMap(filter.calFilterOrgLevels)) {
            // The key set's toString, such as "[A, B]" for keys A and B, goes through
            // AppUtils.stripQuotes and then has every space removed. This gives one string for the
            // current level selection.
            final String calType = AppUtils.stripQuotes(filter.calFilterOrgLevels.keySet().toString()).replaceAll(" ", "");
            final String f1 = GlobalData.getInstance().getString("71");
            final String f2 = GlobalData.getInstance().getString("72");
            final String f3 = GlobalData.getInstance().getString("73");
            // Each of keys "71", "72" and "73" is compared with that string, and a mismatch
            // empties feed, message-type or assigned selections respectively. All three stay
            // untouched when no executive level is selected.
            if (!f1.equals(calType)) {
                filter.feedFilters.clear();
            }
            if (!f2.equals(calType)) {
                filter.messageTypeFilters.clear();
            }
            if (!f3.equals(calType)) {
                filter.assignedFilters.clear();
            }
        }
    }

    /**
     * Each label shows its map's values joined by toString and passed through stripQuotes, or the
     * ALL string when the map is empty. Tag→type, levels→exec, priority→legend, status→priority,
     * assigned→dept, feed→assigned-to and message type→view.
     */
    private void refreshSelectedLabels() {
        clearStaleFilters();
        if (!AppUtils.isEmptyMap(filter.tagFilters)) {
            selectedTypeText.setText(AppUtils.stripQuotes(filter.tagFilters.values().toString()));
        } else {
            ViewUtils.setStringResource(selectedTypeText, R.string.ALL);
        }
        if (!AppUtils.isEmptyMap(filter.calFilterOrgLevels)) {
            selectedExecText.setText(AppUtils.stripQuotes(filter.calFilterOrgLevels.values().toString()));
        } else {
            ViewUtils.setStringResource(selectedExecText, R.string.ALL);
        }
        if(!AppUtils.isEmptyMap(filter.priorityFilters)){
            selectedLegendText.setText(AppUtils.stripQuotes(filter.priorityFilters.values().toString()));
        }else{
            ViewUtils.setStringResource(selectedLegendText,R.string.ALL);
        }
        if(!AppUtils.isEmptyMap(filter.statusFilters)){
            selectedPriorityText.setText(AppUtils.stripQuotes(filter.statusFilters.values().toString()));
        }else{
            ViewUtils.setStringResource(selectedPriorityText,R.string.ALL);
        }
        if (!AppUtils.isEmptyMap(filter.assignedFilters)) {
            selectedDeptText.setText(AppUtils.stripQuotes(filter.assignedFilters.values().toString()));
        } else {
            ViewUtils.setStringResource(selectedDeptText, R.string.ALL);
        }
        if (!AppUtils.isEmptyMap(filter.feedFilters)) {
            selectedAssignedToText.setText(AppUtils.stripQuotes(filter.feedFilters.values().toString()));
        } else {
            ViewUtils.setStringResource(selectedAssignedToText, R.string.ALL);
        }
        if (!AppUtils.isEmptyMap(filter.messageTypeFilters)) {
            selectedViewText.setText(AppUtils.stripQuotes(filter.messageTypeFilters.values().toString()));
        } else {
            ViewUtils.setStringResource(selectedViewText, R.string.ALL);
        }
    }

    /**
     * The group response cached under key "66" is reused when present. Otherwise one request is
     * sent, and its result only fills the cache; nothing on this screen redraws from it.
     */
    private void loadGroupData() {
        final TypeToken<GroupResponse> token = new TypeToken<GroupResponse>() {
        };
        GroupResponse grpResponse = GlobalData.getInstance().get("66", token.getType());
        if (grpResponse == null) {
            // Built with capacity 0 and grown on put. It carries only the language code next to
            // the token and the "S" argument.
            final HashMap<String, String> filters = new HashMap<String, String>(0);
            filters.put("langCode", AppUtils.getLangCode());
            ApiClient.createService(this, CalenderService.class, AppUtils.getBaseUrl()).getOrgService(
                    AppUtils.getLoginAuthToken(), "S", filters, new Callback<String>() {
                        @Override
                        public void success(final String s, final Response response) {
                            // An empty or null body is ignored, so the cache stays empty and the
                            // next screen open requests again.
                            if (!AppUtils.isEmptyOrNull(s)) {
                                final Gson gson = new Gson();
                                final GroupResponse groupResp = gson.fromJson(s, GroupResponse.class);
                                GlobalData.getInstance().put("66", groupResp);
                            }
                        }

                        @Override
                        public void failure(final RetrofitError error) {
                            // Failures are only logged. The form keeps working without group data.
                            AppLogger.logException(TAG, error);
                        }
                    });
        }
    }

}
