/*
 * Lets the user pick how the roster is grouped (none, department or staff group) and which fields
 * it is sorted by, and keeps both choices in the shared TempDataStore. onCreateView binds the
 * layout and then calls refreshSortState. That method reads the three group-by flags to show check
 * marks, builds the five default sort fields, and prefers a previously saved selection list over
 * that default. updateSortLabel derives the checked count and header text from that list. The
 * inner adapter shows the list, toggles items on tap and writes the whole list back under
 * ROSTER_SORTED_LIST. selectedNames and selectedCount are shared by updateSortLabel and the
 * adapter's click handler, and both must change together.
 */
package com.valmeza.android.storemanager.roster.phone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.roster.model.RSMEmployeeStatus;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;

public class RSMRosterSortPreferenceFragment extends PrintOptions {

    private static final String TAG = "$" + RSMRosterSortPreferenceFragment.class.getSimpleName() + "$";

    @Bind(R.id.tvNoneSort)
    TextView mNoneSortTv;

    @Bind(R.id.tvDepartmentSort)
    TextView mDeptSortTv;

    @Bind(R.id.tvStaffGrpSort)
    TextView mStaffGrpSortTv;

    @Bind(R.id.imgCheckMarkSortNone)
    ImageView mSortNoneImgView;

    @Bind(R.id.imgCheckMarkSortDept)
    ImageView mSortByDeptImgView;

    @Bind(R.id.imgCheckMarkSortStaffGrp)
    ImageView mSortByStaffGrpImgView;

    @Bind(R.id.sortByTv)
    TextView mSortByTv;

    @Bind(R.id.linearLayoutSortBy)
    LinearLayout mSortByLinearLayout;

    @Bind(R.id.sort_by_list)
    RecyclerView mSortByList;

    /**
     * Sort names currently checked, in the order they were checked. When one item remains, the
     * click handler labels the header with the first entry.
     */
    private List<String> selectedNames;
    /**
     * Number of checked items, used for the header text. It is tracked apart from
     * selectedNames.size() and reset to zero if a tap drives it negative.
     */
    private int selectedCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = wrapInZoomLayout(inflater.inflate(R.layout.roster_sort_pref_fragment, container, false));
        // Binding has to come before the next lines, because they touch bound fields.
        ButterKnife.bind(this, view);
        // The sort-field panel starts collapsed. selectedNames is created before refreshSortState
        // because updateSortLabel reads it.
        mSortByLinearLayout.setVisibility(View.GONE);
        selectedNames = new ArrayList<>();
        refreshSortState();
        return view;
    }

    /**
     * Rebuilds check marks and the sort list from the store. It is only called from onCreateView,
     * so each new view starts from the stored state.
     */
    private void refreshSortState() {
        try {
            // A flag that reads false is written back as false in the else branch, so after this
            // block all three keys hold an explicit value.
            if (TempDataStore.getInstance().getBoolean("ROSTER_GROUP_BY_NONE"))
                mSortNoneImgView.setVisibility(View.VISIBLE);
            else {
                mSortNoneImgView.setVisibility(View.GONE);
                TempDataStore.getInstance().putBoolean("ROSTER_GROUP_BY_NONE", false);
            }

            if (TempDataStore.getInstance().getBoolean("ROSTER_GROUP_BY_DEPARTMENT"))
                mSortByDeptImgView.setVisibility(View.VISIBLE);
            else {
                mSortByDeptImgView.setVisibility(View.GONE);
                TempDataStore.getInstance().putBoolean("ROSTER_GROUP_BY_DEPARTMENT", false);
            }

            if (TempDataStore.getInstance().getBoolean("ROSTER_GROUP_BY_STAFF_GROUP"))
                mSortByStaffGrpImgView.setVisibility(View.VISIBLE);
            else {
                mSortByStaffGrpImgView.setVisibility(View.GONE);
                TempDataStore.getInstance().putBoolean("ROSTER_GROUP_BY_STAFF_GROUP", false);
            }

            // Five default sort fields, all unchecked, with fixed indexes 0 to 4 and the field
            // names as keys. Their display labels come from string resources.
            List<RosterSortItem> rosterSortList = new ArrayList<>();
            rosterSortList.add(new RosterSortItem(0, getString(R.string.R_1000000000890), false, "displayName"));
            rosterSortList.add(new RosterSortItem(1, getString(R.string.R_1000000000464), false, "employeeId"));
            rosterSortList.add(new RosterSortItem(2, getString(R.string.R_1000000000473), false, "homeUnitId"));
            rosterSortList.add(new RosterSortItem(3, getString(R.string.R_1000000000079), false, "empType"));
            rosterSortList.add(new RosterSortItem(4, getString(R.string.R_1000000000043), false, "empStatus"));

            // The default list is stored under ROSTER_SORT_BY_LIST on every call, replacing what
            // was there before.
            TempDataStore.getInstance().putObject(new TypeToken<List<RSMEmployeeStatus>>() {
            }.getType(), "ROSTER_SORT_BY_LIST", rosterSortList);

            // A list saved by the adapter's click handler, with its checked flags, takes
            // precedence. The default list stored just above is read back only when
            // RfxCollectionUtils.isEmpty reports the saved list empty.
            List<RosterSortItem> copyRosterSortList = (List<RosterSortItem>) TempDataStore.getInstance().getObject(
                    new TypeToken<List<RosterSortItem>>() {
                    }.getType(), "ROSTER_SORTED_LIST");

            if (RfxCollectionUtils.isEmpty(copyRosterSortList))
                copyRosterSortList = (List<RosterSortItem>) TempDataStore.getInstance().getObject(
                        new TypeToken<List<RosterSortItem>>() {
                        }.getType(), "ROSTER_SORT_BY_LIST");

            // The label is computed before the adapter exists. The adapter receives this same list
            // object, so flags set in updateSortLabel appear as check marks.
            updateSortLabel(copyRosterSortList);

            mSortByList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            mSortByList.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            RosterSortAdapter rosterSortAdapter = new RosterSortAdapter(copyRosterSortList);
            mSortByList.setAdapter(rosterSortAdapter);
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Recounts checked items from zero and sets the header. Example: a saved list with positions 1
     * and 3 checked gives a count of 1 and then 2, and the label ends as "2 " plus the
     * R_1000000000785 text. A checked item named "SELECT_ALL" instead sets the count to size minus
     * one, shows the R_1000000001139 text and stops the loop.
     */
    private void updateSortLabel(List<RosterSortItem> copyRosterSortList) {
        try {
            selectedCount = 0;
            for (RosterSortItem rosterSortItem : copyRosterSortList) {
                // A name already in selectedNames also marks its item checked, on top of the flag
                // stored in the list.
                if (selectedNames.contains(rosterSortItem.getSortName())) {
                    rosterSortItem.setSelected(true);
                }
                if (rosterSortItem.isSelected() && "SELECT_ALL".equals(rosterSortItem.getSortName())) {
                    selectedCount = copyRosterSortList.size() - 1;
                    mSortByTv.setText(getResources().getString(R.string.R_1000000001139));
                    return;
                } else if (rosterSortItem.isSelected()) {
                    selectedCount++;
                    // This guard keeps selectedNames free of duplicates when the name was already
                    // present.
                    if (!selectedNames.contains(rosterSortItem.getSortName()))
                        selectedNames.add(rosterSortItem.getSortName());
                    if (selectedCount != 0) {
                        mSortByTv.setText(String.valueOf(selectedCount) + " " + getResources().getString(R.string.R_1000000000785));
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Expands or collapses the sort-field panel. The arrow points up while the panel is collapsed
     * and down while it is open.
     */
    @OnClick(R.id.sortByTv)
    public void onSortByTvClick() {
        if (mSortByLinearLayout.getVisibility() == View.VISIBLE) {
            mSortByLinearLayout.setVisibility(View.GONE);
            mSortByTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_up_small, 0);
        } else {
            mSortByLinearLayout.setVisibility(View.VISIBLE);
            mSortByTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
        }
    }

    /**
     * After a tap that turns this option on, it is the only one of the three group-by flags set to
     * true, and only its check mark shows. A tap on the option that is already checked turns it
     * off and leaves all three off.
     */
    @OnClick(R.id.tvNoneSort)
    public void onNoneSortClick() {
        try {
            if (TempDataStore.getInstance().getBoolean("ROSTER_GROUP_BY_NONE")) {
                TempDataStore.getInstance().putBoolean("ROSTER_GROUP_BY_NONE", false);
                mSortNoneImgView.setVisibility(View.GONE);
            } else {
                TempDataStore.getInstance().putBoolean("ROSTER_GROUP_BY_NONE", true);
                TempDataStore.getInstance().putBoolean("ROSTER_GROUP_BY_DEPARTMENT", false);
                TempDataStore.getInstance().putBoolean("ROSTER_GROUP_BY_STAFF_GROUP", false);
                mSortNoneImgView.setVisibility(View.VISIBLE);
                mSortByStaffGrpImgView.setVisibility(View.GONE);
                mSortByDeptImgView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Follows the same rule as onNoneSortClick, for the department option.
     */
    @OnClick(R.id.tvDepartmentSort)
    public void onDeptSortClick() {
        try {
            if (TempDataStore.getInstance().getBoolean("ROSTER_GROUP_BY_DEPARTMENT")) {
                TempDataStore.getInstance().putBoolean("ROSTER_GROUP_BY_DEPARTMENT", false);
                mSortByDeptImgView.setVisibility(View.GONE);
            } else {
                TempDataStore.getInstance().putBoolean("ROSTER_GROUP_BY_NONE", false);
                TempDataStore.getInstance().putBoolean("ROSTER_GROUP_BY_DEPARTMENT", true);
                TempDataStore.getInstance().putBoolean("ROSTER_GROUP_BY_STAFF_GROUP", false);
                mSortNoneImgView.setVisibility(View.GONE);
                mSortByStaffGrpImgView.setVisibility(View.GONE);
                mSortByDeptImgView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Follows the same rule as onNoneSortClick, for the staff-group option.
     */
    @OnClick(R.id.tvStaffGrpSort)
    public void onStaffGrpSortClick() {
        try {
            if (TempDataStore.getInstance().getBoolean("ROSTER_GROUP_BY_STAFF_GROUP")) {
                TempDataStore.getInstance().putBoolean("ROSTER_GROUP_BY_STAFF_GROUP", false);
                mSortByStaffGrpImgView.setVisibility(View.GONE);
            } else {
                TempDataStore.getInstance().putBoolean("ROSTER_GROUP_BY_NONE", false);
                TempDataStore.getInstance().putBoolean("ROSTER_GROUP_BY_DEPARTMENT", false);
                TempDataStore.getInstance().putBoolean("ROSTER_GROUP_BY_STAFF_GROUP", true);
                mSortNoneImgView.setVisibility(View.GONE);
                mSortByStaffGrpImgView.setVisibility(View.VISIBLE);
                mSortByDeptImgView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Keeps the list reference it was given and changes the items' selected flags in place. That
     * same list is what the click handler saves.
     */
    private class RosterSortAdapter extends RecyclerView.Adapter {

        private List<RosterSortItem> rosterSortList;

        RosterSortAdapter(List<RosterSortItem> items) {
            rosterSortList = items;
        }

        @NonNull
        @Override
        public SortViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each row inflates drop_down_item, which must contain the ids dropDownTv and
            // imgCheckMark.
            return new SortViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.drop_down_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            RosterSortItem item = rosterSortList.get(position);
            ((SortViewHolder) holder).label.setText(item.getSortName());

            // The check mark follows the item's selected flag. After notifyDataSetChanged every
            // row is rebound, so all check marks refresh.
            if (item.isSelected())
                ((SortViewHolder) holder).checkMark.setVisibility(View.VISIBLE);
            else
                ((SortViewHolder) holder).checkMark.setVisibility(View.GONE);
        }

        @Override
        public int getItemCount() {
            return rosterSortList.size();
        }

        /**
         * Makes the whole row clickable and handles the tap in this holder.
         */
        public class SortViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView label;
            ImageView checkMark;

            public SortViewHolder(View view) {
                super(view);
                label = view.findViewById(R.id.dropDownTv);
                checkMark = view.findViewById(R.id.imgCheckMark);
                view.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // getAdapterPosition is read at click time, so the item matches the row's current
                // position.
                RosterSortItem item = rosterSortList.get(getAdapterPosition());

                if (item.isSelected()) {
                    // Unchecking the R_1000000000581 item clears every item, selectedNames, the
                    // count and the header text.
                    if (getResources().getString(R.string.R_1000000000581).equals(item.getSortName())) {
                        for (RosterSortItem rosterSortItem : rosterSortList)
                            rosterSortItem.setSelected(false);
                        selectedNames.clear();
                        selectedCount = 0;
                        mSortByTv.setText(null);
                    } else {
                        // Deselecting any other item also unchecks the first list entry if it is
                        // the checked R_1000000000581 item, and counts that as a second
                        // deselection. Example: count 3 with that entry checked becomes 1 after
                        // one tap. A first entry that is a field of its own stays as it is.
                        selectedCount--;
                        if (rosterSortList.get(0).isSelected() && getResources().getString(R.string.R_1000000000581).equals(rosterSortList.get(0).getSortName())) {
                            rosterSortList.get(0).setSelected(false);
                            selectedCount--;
                        }
                        // The name is removed before the label is recomputed. Example: B is
                        // checked and then C, and B is unchecked. The count becomes 1,
                        // selectedNames holds [C], and the header shows C.
                        selectedNames.remove(item.getSortName());
                        item.setSelected(false);
                        if (selectedCount == 0) {
                            mSortByTv.setText("");
                        } else if (selectedCount == 1) {
                            for (RosterSortItem sortItem : rosterSortList) {
                                if (sortItem.getSortName().equals(selectedNames.get(0))) {
                                    mSortByTv.setText(sortItem.getSortName());
                                }
                            }
                        } else if (selectedCount > 1) {
                            mSortByTv.setText(String.valueOf(selectedCount) + " " + getResources().getString(R.string.R_1000000000785));
                        }
                    }
                } else {
                    // Checking the R_1000000000581 item checks every item, sets the count to the
                    // full list size (that item included), shows the R_1000000001139 text and adds
                    // each name to selectedNames.
                    if (getResources().getString(R.string.R_1000000000581).equals(item.getSortName())) {
                        selectedCount = rosterSortList.size();
                        for (RosterSortItem rosterSortItem : rosterSortList) {
                            rosterSortItem.setSelected(true);
                            selectedNames.add(rosterSortItem.getSortName());
                        }
                        mSortByTv.setText(getResources().getString(R.string.R_1000000001139));
                    } else {
                        // Example: starting from a count of 0, one tap gives 1 and the header
                        // shows the item's name. A second tap gives 2 and the header shows "2 "
                        // plus the R_1000000000785 text.
                        selectedCount++;
                        selectedNames.add(item.getSortName());
                        item.setSelected(true);
                        if (selectedCount == 0) {
                            mSortByTv.setText("");
                        } else if (selectedCount == 1) {
                            mSortByTv.setText(item.getSortName());
                        } else if (selectedCount > 1) {
                            mSortByTv.setText(String.valueOf(selectedCount) + " " + getResources().getString(R.string.R_1000000000785));
                        }
                    }
                }
                // The double decrement above can take the count below zero. Example: a count of 1
                // with the first entry checked drops to -1 and is reset to 0.
                if (selectedCount < 0)
                    selectedCount = 0;
                // Redraws every row, because the select-all paths change more than the tapped row.
                notifyDataSetChanged();
                // Saves the whole list, with its flags, under ROSTER_SORTED_LIST. refreshSortState
                // reads this key before it falls back to the default list.
                TempDataStore.getInstance().putObject(new TypeToken<List<RSMEmployeeStatus>>() {
                }.getType(), "ROSTER_SORTED_LIST", rosterSortList);
            }
        }
    }

    /**
     * One sort field. SerializedName sets the JSON names Gson uses for these fields. As a
     * non-static inner class, each instance holds a reference to its fragment.
     */
    public class RosterSortItem {
        @SerializedName("sortIndex")
        private int sortIndex;

        @SerializedName("sortByName")
        private String sortName;

        @SerializedName("isSelected")
        private boolean selected;

        @SerializedName("sortByKey")
        private String sortKey;

        public RosterSortItem(int sortIndex, String sortName, boolean selected, String sortKey) {
            this.sortIndex = sortIndex;
            this.sortName = sortName;
            this.selected = selected;
            this.sortKey = sortKey;
        }

        public String getSortKey() {
            return sortKey;
        }

        public String getSortName() {
            return sortName;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
