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
import com.valmeza.android.storemanager.workpattern.store_fixed_shifts.model.AssignmentDatePeriod;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * This class renders the associate rows assigned to a shift
 */
public class AssociateListAdapter extends RecyclerView.Adapter {
    Context context;

    /**
     * Stored by reference from the caller, so person ids picked in the drop down are written
     * straight into the caller's shift objects.
     */
    List<AssignmentDatePeriod> shifts = new ArrayList<>();
    List<RSMSchActiveUsersData> activeUsers = new ArrayList<>();
    List<String> associateNames = new ArrayList<>();


    private RSMApplication app;
    private String loginContextData;
    int personId = 0;

    private AssociateChangeListener changeListener;

    /**
     * log tag identifying this class in the log
     */
    private static final String logTag = "$" + AssociateListAdapter.class.getSimpleName() + "$";

    /**
     * Constructor
     *
     * @param context activity context
     * @param shifts  shift list for a date
     */
    @SuppressLint("DefaultLocale")
    public AssociateListAdapter(Context context, List<AssignmentDatePeriod> shifts, List<RSMSchActiveUsersData> activeUsers, AssociateChangeListener changeListener) {
        // Fields are assigned before the lookups that can fail. On failure the error is only
        // logged, and associateNames may stay empty, giving an empty drop down.
        try {
            this.context = context;
            this.shifts = shifts;
            this.changeListener = changeListener;
            app = (RSMApplication) context.getApplicationContext();

            this.activeUsers = activeUsers;
            this.loginContextData = (String) TempDataStore.getInstance().getObject(new TypeToken<String>() {
            }.getType(), "LOGIN_CONTEXT_DATA");
            this.personId = StoreManagerJsonUtils.parseCurrentUnitOrgLevel(this.loginContextData);

            associateNames.clear();

            // Users sharing a display name are told apart by person id. A HashSet drops repeated
            // labels, so the drop down shows each label once, in hash order rather than the
            // order of activeUsers.
            Set<String> stringSet = new HashSet<>();

            for (int i=0; i<activeUsers.size(); i++){
                stringSet.add(associateLabel(activeUsers, activeUsers.get(i)));
            }
            associateNames.addAll(stringSet);

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Drop down label of a user, with the person id added when another of the users shares the name
     */
    public static String associateLabel(List<RSMSchActiveUsersData> users, RSMSchActiveUsersData user) {
        for (RSMSchActiveUsersData other : users) {
            if (other.getPersonId() != user.getPersonId() && Objects.equals(other.getDisplayName(), user.getDisplayName())) {
                return user.getDisplayName() + " (" + user.getPersonId() + ")";
            }
        }
        return user.getDisplayName();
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
     * @return AssociateViewHolder
     */
    public AssociateViewHolder createAssociateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.workpattern_assignment_associate_list, parent, false);
        return new AssociateViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindAssociateViewHolder((AssociateViewHolder) holder, position);
    }

    /**
     * binds the associate data of a shift to its row
     *
     * @param holder   initialized holder for record
     * @param position current record position in ArrayList
     */
    public void bindAssociateViewHolder(AssociateViewHolder holder, int position) {
        try {
            AssignmentDatePeriod shift = shifts.get(position);

            // The listeners below capture this row's shift and position, and not recycling the
            // holder keeps them tied to one row. The caller must notify the adapter after an add
            // or delete so rows rebind with current positions.
            holder.setIsRecyclable(false);
            //show delete button only when there is more than one associate
            if (shifts.size() == 1) {

                // INVISIBLE keeps the button's space so a lone row lines up with the others. The
                // last remaining associate cannot be deleted from its row.
                holder.deleteButton.setVisibility(View.INVISIBLE);
            } else {

                holder.deleteButton.setVisibility(View.VISIBLE);
            }

            //if assigned id not '0' display that associate name
            if (shift.getPersonId()!=0) {
                for (RSMSchActiveUsersData user : activeUsers) {
                    // The loop does not stop at a match, so if several users share the id the last
                    // one's name is shown. With no match the field keeps its layout text.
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

                                for (RSMSchActiveUsersData user : activeUsers) {
                                    // Names are matched by drop down label, which tells apart
                                    // users sharing a display name. With no match the text
                                    // changes but the id does not.
                                    if (item.equals(associateLabel(activeUsers, user))) {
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


            // Sets the click listener for add associate button
            holder.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // true for add, false for delete. Both pass the index captured when the row
                    // was bound.
                    changeListener.onAssociateButtonClick(true, position);

                }
            });

            // Sets the click listener for delete associate button
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    changeListener.onAssociateButtonClick(false, position);
                }
            });

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }


    @Override
    public int getItemCount() {
        return shifts.size();
    }

    public interface AssociateChangeListener{
        public void onAssociateButtonClick(boolean isAdd, int position);
    }

    /**
     * This class contains the view for an associate list item
     */
    public class AssociateViewHolder extends RecyclerView.ViewHolder {
        EditText nameEdit;
        LinearLayout mainLayout;
        LinearLayout addAssociateLayout;
        ImageButton deleteButton,addButton;


        public AssociateViewHolder(View itemView) {
            super(itemView);
            nameEdit = itemView.findViewById(R.id.etAssociateName);
            mainLayout = itemView.findViewById(R.id.mainLL);
            addAssociateLayout=itemView.findViewById(R.id.addAssociateLL);
            deleteButton=itemView.findViewById(R.id.btn_del_associate);
            addButton=itemView.findViewById(R.id.btn_add_associate);

        }
    }

}
