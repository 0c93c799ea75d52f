/*
 * Shows a checkable list of departments, each row with the department's name and a check image
 * that follows its selected flag. Binding a row and tapping it both place the department in
 * exactly one of two lists, selected or unselected, with no duplicates. A tap flips the selected
 * flag on the department object itself, so the change is seen by any other holder of the same
 * list. Callers read the results through the two getters. A department is added to either list
 * only once its row has been bound, so departments whose rows were never bound appear in neither
 * list.
 */
package com.valmeza.android.storemanager.forecast.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.timecard.model.RSMDepartments;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents Department filter Adapter
 */
public class DepartmentFilterAdapter extends RecyclerView.Adapter {
    private static final String TAG = "$" + DepartmentFilterAdapter.class.getSimpleName() + "$";
    private LayoutInflater inflater;
    /**
     * The caller's list is stored, not copied; the flags toggled by taps are written into these
     * objects.
     */
    private List<RSMDepartments> departments;
    /**
     * Departments seen unselected in bound or tapped rows; every add and remove keeps it disjoint
     * from selectedDepartments.
     */
    private List<RSMDepartments> unselectedDepartments;
    private List<RSMDepartments> selectedDepartments;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createDepartmentViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindDepartmentViewHolder((DepartmentViewHolder) holder, position);
    }

    /**
     * Constructor
     *
     * @param context     Context
     * @param departments List of data
     */
    public DepartmentFilterAdapter(Context context, List<RSMDepartments> departments) {
        this.departments = departments;
        // The inflater comes from the given context, so rows use that context's theme instead of
        // the parent's.
        inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        selectedDepartments = new ArrayList<>();
        unselectedDepartments = new ArrayList<>();
    }

    /**
     * Method to createViewHolder
     *
     * @param parent   ViewGroup
     * @param viewType Integer
     * @return DepartmentViewHolder
     */
    public DepartmentViewHolder createDepartmentViewHolder(ViewGroup parent, int viewType) {
        return new DepartmentViewHolder(inflater.inflate(R.layout.filter_list_item, parent, false));
    }


    /**
     * Method to bindViewHolder
     *
     * @param holder   ViewHolder
     * @param position Integer
     */
    public void bindDepartmentViewHolder(final DepartmentViewHolder holder, int position) {
        // Any exception while binding is logged and swallowed, which leaves that row partly bound
        // instead of stopping the list.
        try {
            final RSMDepartments department = departments.get(position);
            // Keeps the holder out of the recycled pool, so a row's click handler and image state
            // stay with the department they were bound for.
            holder.setIsRecyclable(false);
            holder.filterText.setText(department.getDeptName());
            // Binding resyncs both lists from the stored flag. The contains checks rely on
            // RSMDepartments equality and stop a department from being added twice when its row is
            // bound again.
            if (department.isSelected()) {
                holder.selectedImage.setVisibility(View.VISIBLE);
                if (!selectedDepartments.contains(department))
                    selectedDepartments.add(department);
                if (unselectedDepartments.contains(department))
                    unselectedDepartments.remove(department);
            } else {
                holder.selectedImage.setVisibility(View.GONE);
                if (selectedDepartments.contains(department))
                    selectedDepartments.remove(department);
                if (!unselectedDepartments.contains(department))
                    unselectedDepartments.add(department);
            }
            holder.selectedItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new flag is written into the department model, so it survives rebinds
                    // and is visible to whoever supplied the list.
                    department.setSelected(!department.isSelected());
                    if (department.isSelected()) {
                        if (!selectedDepartments.contains(department))
                            selectedDepartments.add(department);
                        if (unselectedDepartments.contains(department))
                            unselectedDepartments.remove(department);
                    } else {
                        if (selectedDepartments.contains(department))
                            selectedDepartments.remove(department);
                        if (!unselectedDepartments.contains(department))
                            unselectedDepartments.add(department);
                    }
                    // After a tap an unselected row uses INVISIBLE, which keeps the image's space,
                    // while a bind uses GONE; the row's width may change between the two.
                    holder.selectedImage.setVisibility(department.isSelected() ? View.VISIBLE : View.INVISIBLE);
                }
            });
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }

    }

    @Override
    public int getItemCount() {
        return departments.size();
    }

    /**
     * Method to get selected Departments
     *
     * @return List of RSMDepartments
     */
    public List<RSMDepartments> getSelectedDepartments() {
        // Returns the adapter's own list, so later taps and binds keep changing what the caller
        // holds.
        return selectedDepartments;
    }

    /**
     * Method to get unselected Departments
     *
     * @return List of RSMDepartments
     */
    public List<RSMDepartments> getUnselectedDepartments() {
        // Same live list that binds and taps update, always disjoint from the selected list.
        return unselectedDepartments;
    }

    /**
     * Class containing ViewHolder objects
     */
    public class DepartmentViewHolder extends RecyclerView.ViewHolder {

        private TextView filterText;
        private ImageView selectedImage;
        private LinearLayout selectedItemLayout;

        public DepartmentViewHolder(View itemView) {
            super(itemView);
            filterText = itemView.findViewById(R.id.filterText);
            selectedImage = itemView.findViewById(R.id.selectedImage);
            selectedItemLayout = itemView.findViewById(R.id.selectedItemLL);
        }
    }
}
