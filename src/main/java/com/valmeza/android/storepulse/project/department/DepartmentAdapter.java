/*
 * Renders a department tree as nested lists: each row shows one department's name, and a row whose
 * department has children holds an inner RecyclerView driven by a new adapter one level deeper.
 * Indentation comes from layout weights: the spacer view gets the current depth and the inner list
 * gets 30 minus the depth. A row is drawn in the accent color when its id appears in the
 * comma-separated id string from AppUtils.getDeptId. Tapping a row opens a confirmation dialog,
 * and Yes starts a DepartmentSwitchTask with the department's flattened ids and names.
 */
package com.valmeza.android.storepulse.project.department;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.components.ValmezaApplication;
import com.valmeza.android.components.views.CustomTextView;
import com.valmeza.android.storepulse.model.userhierarchy.Department;
import com.valmeza.android.storepulse.project.login.DepartmentSwitchTask;
import com.valmeza.android.storepulse.project.decoration.DividerDecoration;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.Arrays;

public class DepartmentAdapter extends RecyclerView.Adapter {
    Context context;
    ArrayList<Department> departments;
    /**
     * Nesting level of this adapter's rows, also used as the layout weight of the indent spacer in
     * each row.
     */
    private int depth;

    /**
     * Top-level constructor, so depth 0 and the first level has no indent.
     */
    public DepartmentAdapter(Context context, ArrayList<Department> departments) {
        this.context = context;
        this.depth = 0;
        this.departments = departments;
    }

    /**
     * Used for inner lists; each nested adapter receives its parent's depth plus one.
     */
    public DepartmentAdapter(Context context, int depth, ArrayList<Department> departments) {
        this.context = context;
        this.depth = depth;
        this.departments = departments;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((DepartmentViewHolder) holder, position);
    }

    public DepartmentViewHolder inflateHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching (false) because RecyclerView attaches it itself.
        View v = LayoutInflater.from(context).inflate(R.layout.item_department_list, parent, false);
        return new DepartmentViewHolder(v);
    }

    public void bindHolder(DepartmentViewHolder holder, final int pos) {
        // The department is looked up by the holder's adapter position rather than by the pos
        // argument.
        final int position = holder.getAdapterPosition();
        Department department = departments.get(position);
        holder.title.setText(department.getDeptName());
        ArrayList<Department> subList = department.getChildDepartments();
        // A null child list and an empty one are both drawn as a leaf row.
        if (subList != null && subList.size() > 0) {
            holder.separator.setVisibility(View.VISIBLE);
            holder.stage.setVisibility(View.VISIBLE);
            holder.subList.setVisibility(View.VISIBLE);
            // The two weights always add to 30. At depth 2 the spacer takes 2 parts and the inner
            // list 28, so each level shifts its children further right.
            holder.stage.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, depth));
            holder.subList.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 30 - depth));
            // A new adapter is built on every bind, so a recycled row always shows the children of
            // the department now bound to it.
            RecyclerView.Adapter adapter = new DepartmentAdapter(context, depth + 1, subList);
            holder.subList.setAdapter(adapter);
        } else {
            // All three views are hidden explicitly because holders are recycled; a row last bound
            // to a parent would otherwise keep its old inner list.
            holder.separator.setVisibility(View.GONE);
            holder.stage.setVisibility(View.GONE);
            holder.subList.setVisibility(View.GONE);
        }

        // The color is reset before the check for the same recycling reason, then overridden on a
        // match.
        holder.title.setTextColor(ContextCompat.getColor(context, R.color.text_color));
        // Ids are matched as whole strings after splitting on commas, so "12,34" highlights id
        // "34" but not "3".
        if (Arrays.asList(AppUtils.getDeptId().split(",")).contains(department.getDeptId()))
            holder.title.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return departments != null ? departments.size() : 0;
    }

    /**
     * Inner non-static class, so it reads the adapter's context and departments list directly.
     */
    class DepartmentViewHolder extends RecyclerView.ViewHolder {
        View stage;
        View separator;
        CustomTextView title;
        RecyclerView subList;

        public DepartmentViewHolder(View itemView) {
            super(itemView);
            stage = itemView.findViewById(R.id.stage);
            separator = itemView.findViewById(R.id.vSeparator);
            title = (CustomTextView) itemView.findViewById(R.id.title);
            subList = (RecyclerView) itemView.findViewById(R.id.listContainer);
            // The layout manager and divider are set once per holder. Adding the decoration during
            // bind would stack a new divider on each rebind.
            subList.setLayoutManager(new LinearLayoutManager(context));
            subList.addItemDecoration(new DividerDecoration(context, R.drawable.bg_diver));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, so it matches the row's current
                    // place in the list.
                    confirmSwitch(departments.get(getAdapterPosition()));
                }
            });
        }

        void confirmSwitch(final Department department) {
            // Only the Yes button gets a listener; No is passed null.
            AppUtils.showConfirmDialog(context,
                    context.getString(R.string.SWITCH_DEPARTMENT),
                    context.getString(R.string.CONFIRM_SWITCH_DEPT),
                    context.getString(R.string.YES),
                    context.getString(R.string.NO),
                    // Yes
                    (dialog, which) -> {

                        // The flag is set before the task starts.
                        ValmezaApplication.isInitialized = true;

                        DepartmentSwitchTask dst = new DepartmentSwitchTask(context);
                        // THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks
                        // instead of queuing on the default serial executor. The argument order is
                        // ids, names, then the switch marker.
                        dst.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{
                                Department.flattenDeptIds(department), Department.flattenDeptNames(department), DepartmentSwitchTask.DEPT_SWITCH_ARG});
                    }, null, true);
        }
    }
}
