/*
 * Shows two single-choice lists, a grouping and a sort order, and keeps each choice as boolean
 * flags in the shared TempDataStore. onCreateView inflates and binds the layout, then
 * restoreCheckMarks reads the flags, shows one check mark per list and remembers it in
 * selectedGroupMark or selectedSortMark. Each click handler hides the remembered mark and clears
 * every flag of its list. It then sets the one flag and mark matching the clicked view's id, so
 * after a listed click exactly one flag per list is true. restoreCheckMarks must run after binding
 * and before any click, since the handlers call methods on the remembered marks.
 */
package com.valmeza.android.storemanager.timecard.phone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.reflexisinc.reflexissm41.R;

public class RSMTimecardSortPrefFragment extends PrintOptions {

    /**
     * The tag passed to AppLogger when a restore or click step throws.
     */
    private static final String TAG = "$" + RSMTimecardSortPrefFragment.class.getSimpleName() + "$";
    /**
     * The group check mark that is currently shown, so a click can hide it without checking all
     * three. It stays unset until restoreCheckMarks runs.
     */
    ImageView selectedGroupMark;
    @Bind(R.id.imgCheckMarkSortDept)
    ImageView imgCheckMarkSortDept;

    @Bind(R.id.imgCheckMarkSortStaffGrp)
    ImageView imgCheckMarkSortStaffGrp;

    @Bind(R.id.imgCheckMarkSortJobCode)
    ImageView imgCheckMarkSortJobCode;

    /**
     * The sort check mark that is currently shown; it follows the same rules as selectedGroupMark.
     */
    ImageView selectedSortMark;

    @Bind(R.id.imgCheckMarkSortSeniority)
    ImageView imgCheckMarkSortSeniority;

    @Bind(R.id.imgCheckMarkSortPerformanceRating)
    ImageView imgCheckMarkSortPerformanceRating;

    @Bind(R.id.imgCheckMarkSortFullTimersFirst)
    ImageView imgCheckMarkSortFullTimersFirst;

    @Bind(R.id.imgCheckMarkSortAlphabetical)
    ImageView imgCheckMarkSortAlphabetical;

    /**
     * The title is stored through setLabel from PrintOptions. No arguments bundle is used, so the
     * saved choice comes only from TempDataStore.
     */
    public static RSMTimecardSortPrefFragment newInstance(String title) {
        RSMTimecardSortPrefFragment mFragment = new RSMTimecardSortPrefFragment();
        mFragment.setLabel(title);
        return mFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = wrapInZoomLayout(inflater.inflate(R.layout.timecard_sort_pref_fragment, container, false));
        ButterKnife.bind(this, view);
        // This runs after ButterKnife.bind because it uses the bound image fields and sets the two
        // selected-mark fields the click handlers rely on.
        restoreCheckMarks();
        return view;
    }

    // Shows the stored choices; defaults to department grouping and alphabetical sorting.
    private void restoreCheckMarks() {

        try {

            // The else-if order sets priority when several flags are true. For example, if both
            // GROUP_BY_DEPARTMENT and GROUP_BY_JOB_CODE are true, only the department mark shows
            // and the job-code flag stays true.
            if (TempDataStore.getInstance().getBoolean("GROUP_BY_DEPARTMENT", false)) {
                imgCheckMarkSortDept.setVisibility(View.VISIBLE);
                selectedGroupMark = imgCheckMarkSortDept;
            } else if (TempDataStore.getInstance().getBoolean("GROUP_BY_STAFF_GROUP", false)) {
                imgCheckMarkSortStaffGrp.setVisibility(View.VISIBLE);
                selectedGroupMark = imgCheckMarkSortStaffGrp;
            } else if (TempDataStore.getInstance().getBoolean("GROUP_BY_JOB_CODE", false)) {
                imgCheckMarkSortJobCode.setVisibility(View.VISIBLE);
                selectedGroupMark = imgCheckMarkSortJobCode;
            } else {
                // With no group flag set, the default is written back to the store so the stored
                // state matches the mark shown.
                TempDataStore.getInstance().putBoolean("GROUP_BY_DEPARTMENT", true);
                imgCheckMarkSortDept.setVisibility(View.VISIBLE);
                selectedGroupMark = imgCheckMarkSortDept;
            }

            // Alphabetical is tested before full-time-first, so if both flags are true,
            // alphabetical wins.
            if (TempDataStore.getInstance().getBoolean("SORT_BY_SENIORITY", false)) {
                imgCheckMarkSortSeniority.setVisibility(View.VISIBLE);
                selectedSortMark = imgCheckMarkSortSeniority;
            } else if (TempDataStore.getInstance().getBoolean("SORT_BY_PERFORMANCE_RATING", false)) {
                imgCheckMarkSortPerformanceRating.setVisibility(View.VISIBLE);
                selectedSortMark = imgCheckMarkSortPerformanceRating;
            } else if (TempDataStore.getInstance().getBoolean("SORT_BY_ALPHABETICAL", false)) {
                imgCheckMarkSortAlphabetical.setVisibility(View.VISIBLE);
                selectedSortMark = imgCheckMarkSortAlphabetical;
            } else if (TempDataStore.getInstance().getBoolean("SORT_BY_FULL_TIME_FIRST", false)) {
                imgCheckMarkSortFullTimersFirst.setVisibility(View.VISIBLE);
                selectedSortMark = imgCheckMarkSortFullTimersFirst;
            } else {
                TempDataStore.getInstance().putBoolean("SORT_BY_ALPHABETICAL", true);
                imgCheckMarkSortAlphabetical.setVisibility(View.VISIBLE);
                selectedSortMark = imgCheckMarkSortAlphabetical;
            }
        } catch (Exception e) {
            // An exception here is only logged. Marks shown before the failure stay visible, and a
            // selected-mark field may remain unset, so a later click fails in its first step.
            AppLogger.error(TAG, e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding clears only the annotated image fields; the two selected-mark fields keep
        // their references.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tvDepartmentSort, R.id.tvStaffGrpSort, R.id.tvJobCodeSort})
    public void onGroupByViewClicked(View v) {
        try {

            // The old mark is hidden before any flag changes. If selectedGroupMark is unset, the
            // exception is caught and logged and the stored flags are left as they were.
            selectedGroupMark.setVisibility(View.GONE);
            // All three flags are cleared first so one assignment below leaves exactly one true.
            // For example, with department chosen, a tap on job code hides the department mark,
            // sets all three flags false, then shows the job-code mark and sets GROUP_BY_JOB_CODE
            // true.
            TempDataStore.getInstance().putBoolean("GROUP_BY_DEPARTMENT", false);
            TempDataStore.getInstance().putBoolean("GROUP_BY_STAFF_GROUP", false);
            TempDataStore.getInstance().putBoolean("GROUP_BY_JOB_CODE", false);
            // Only the three ids bound in @OnClick reach this switch. An unmatched id would leave
            // every group flag false and no mark shown.
            switch (v.getId()) {
                case R.id.tvDepartmentSort:
                    imgCheckMarkSortDept.setVisibility(View.VISIBLE);
                    selectedGroupMark = imgCheckMarkSortDept;
                    TempDataStore.getInstance().putBoolean("GROUP_BY_DEPARTMENT", true);
                    break;
                case R.id.tvStaffGrpSort:
                    imgCheckMarkSortStaffGrp.setVisibility(View.VISIBLE);
                    selectedGroupMark = imgCheckMarkSortStaffGrp;
                    TempDataStore.getInstance().putBoolean("GROUP_BY_STAFF_GROUP", true);
                    break;
                case R.id.tvJobCodeSort:
                    imgCheckMarkSortJobCode.setVisibility(View.VISIBLE);
                    selectedGroupMark = imgCheckMarkSortJobCode;
                    TempDataStore.getInstance().putBoolean("GROUP_BY_JOB_CODE", true);
                    break;
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @OnClick({R.id.tvSeniority, R.id.tvPerformanceRatingSort, R.id.tvFullTimersFirstSort, R.id.tvAlphabeticalSort})
    public void onSortByViewClicked(View v) {

        try {

            // As with grouping, the old sort mark is hidden first. If it is unset, the catch block
            // logs the error before any sort flag is touched.
            selectedSortMark.setVisibility(View.GONE);
            // All four sort flags are reset before the switch sets one. This keeps stored ties out
            // of restoreCheckMarks, where alphabetical would otherwise beat full-time-first.
            TempDataStore.getInstance().putBoolean("SORT_BY_SENIORITY", false);
            TempDataStore.getInstance().putBoolean("SORT_BY_PERFORMANCE_RATING", false);
            TempDataStore.getInstance().putBoolean("SORT_BY_FULL_TIME_FIRST", false);
            TempDataStore.getInstance().putBoolean("SORT_BY_ALPHABETICAL", false);

            switch (v.getId()) {
                case R.id.tvSeniority:
                    imgCheckMarkSortSeniority.setVisibility(View.VISIBLE);
                    selectedSortMark = imgCheckMarkSortSeniority;
                    TempDataStore.getInstance().putBoolean("SORT_BY_SENIORITY", true);
                    break;
                case R.id.tvPerformanceRatingSort:
                    imgCheckMarkSortPerformanceRating.setVisibility(View.VISIBLE);
                    selectedSortMark = imgCheckMarkSortPerformanceRating;
                    TempDataStore.getInstance().putBoolean("SORT_BY_PERFORMANCE_RATING", true);
                    break;
                case R.id.tvFullTimersFirstSort:
                    imgCheckMarkSortFullTimersFirst.setVisibility(View.VISIBLE);
                    selectedSortMark = imgCheckMarkSortFullTimersFirst;
                    TempDataStore.getInstance().putBoolean("SORT_BY_FULL_TIME_FIRST", true);
                    break;
                case R.id.tvAlphabeticalSort:
                    imgCheckMarkSortAlphabetical.setVisibility(View.VISIBLE);
                    selectedSortMark = imgCheckMarkSortAlphabetical;
                    TempDataStore.getInstance().putBoolean("SORT_BY_ALPHABETICAL", true);
                    break;
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }
}
