package com.valmeza.android.storemanager.workpattern.store_fixed_shifts.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.customviews.DropDownPopup;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.workpattern.store_fixed_shifts.model.AssignmentDatePeriod;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * This class renders the editable associate rows of a shift
 */
public class AssociateEditAdapter extends RecyclerView.Adapter {
    Context context;

    List<AssignmentDatePeriod> shifts = new ArrayList<>();
    List<RSMSchActiveUsersData> activeUsers = new ArrayList<>();
    List<String> associateNames = new ArrayList<>();


    private RSMApplication app;
    private String loginContextData;
    int personId = 0;

    /**
     * Selections are resolved against this list, while the drop-down names and the initial name
     * come from activeUsers. A picked name not found here leaves the shift's id unchanged.
     */
    List<RSMSchActiveUsersData> allUsers;

    /**
     * log tag identifying this class in the log
     */
    private static final String logTag = "$" + AssociateEditAdapter.class.getSimpleName() + "$";

    /**
     * Constructor
     *
     * @param context activity context
     * @param shifts  shift list for a date
     */
    @SuppressLint("DefaultLocale")
    public AssociateEditAdapter(Context context, List<AssignmentDatePeriod> shifts, List<RSMSchActiveUsersData> activeUsers) {
        // Fields are assigned before the lookups that can fail; those failures are only logged.
        try {
            this.context = context;
            // Held by reference, so a selection writes the person id into the caller's shift
            // objects.
            this.shifts = shifts;
            this.activeUsers = activeUsers;
            app = (RSMApplication) context.getApplicationContext();

            this.loginContextData = (String) TempDataStore.getInstance().getObject(new TypeToken<String>() {
            }.getType(), "LOGIN_CONTEXT_DATA");
            this.personId = StoreManagerJsonUtils.parseCurrentUnitOrgLevel(this.loginContextData);

            associateNames.clear();

            allUsers= CommonUtils.getAssociateList();

            // Users sharing a display name are told apart by person id. Repeated labels collapse
            // to one entry, and the list order follows the HashSet, not activeUsers.
            Set<String> stringSet = new HashSet<>();
            for (int i=0; i<activeUsers.size(); i++){
                stringSet.add(AssociateListAdapter.associateLabel(activeUsers, activeUsers.get(i)));
            }

            associateNames.addAll(stringSet);

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createAssociateViewHolder(parent, viewType);
    }

    /**
     * Inflate view for a row and use it to create view holder
     *
     * @param parent   parent view group
     * @param viewType type of view
     * @return AssociateEditViewHolder
     */
    public AssociateEditViewHolder createAssociateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.workpattern_assignment_associate_list, parent, false);
        return new AssociateEditViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindAssociateViewHolder((AssociateEditViewHolder) holder, position);
    }

    /**
     * binds the associate data of a shift to its row
     *
     * @param holder   initialized holder for record
     * @param position current record position in ArrayList
     */
    public void bindAssociateViewHolder(AssociateEditViewHolder holder, int position) {
        try {
            AssignmentDatePeriod shift = shifts.get(position);

            // The shared row layout carries add and delete buttons. This adapter edits names only,
            // so the whole control strip is removed and takes no space.
            holder.addAssociateLayout.setVisibility(View.GONE);

            // Not recycled, so the listener set below stays with the shift it captured.
            holder.setIsRecyclable(false);

            //if assigned id not '0' display that associate name
            if (shift.getPersonId()!=0) {
                for (RSMSchActiveUsersData user : activeUsers) {
                    // No break: if several active users share the id, the last one's name is
                    // shown.
                    if (user.getPersonId() == shift.getPersonId()) {
                        holder.nameEdit.setText(user.getDisplayName());
                    }
                }
            }

            //open drop down on click
            holder.nameEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        new DropDownPopup(context, holder.nameEdit, associateNames, new DropDownPopup.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(String item) {
                                holder.nameEdit.setText(item);

                                for (RSMSchActiveUsersData user : allUsers) {
                                    // Matched by drop down label against allUsers, which tells
                                    // apart users sharing a display name.
                                    if (item.equals(AssociateListAdapter.associateLabel(activeUsers, user))) {
                                        shift.setPersonId(user.getPersonId());
                                    }
                                }
                            }
                        });

                    } catch (Exception e) {
                        AppLogger.error(logTag, e);
                    }
                }
            });

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }


    @Override
    public int getItemCount() {
        // One editable row per shift; no rows are added or removed here.
        return shifts.size();
    }

    /**
     * This class contains the view for an associate list item
     */
    public class AssociateEditViewHolder extends RecyclerView.ViewHolder {
        EditText nameEdit;
        LinearLayout mainLayout;
        LinearLayout addAssociateLayout;
        ImageButton deleteButton,addButton;


        public AssociateEditViewHolder(View itemView) {
            super(itemView);
            nameEdit = itemView.findViewById(R.id.etAssociateName);
            mainLayout = itemView.findViewById(R.id.mainLL);
            addAssociateLayout=itemView.findViewById(R.id.addAssociateLL);
            deleteButton=itemView.findViewById(R.id.btn_del_associate);
            addButton=itemView.findViewById(R.id.btn_add_associate);

        }
    }

}
