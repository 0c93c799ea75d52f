/*
 * Shows payroll records in a `RecyclerView`, one row per record. Each row carries the associate's
 * icon and name, the employee id and type, a timecard signature icon, and a minimum height scaled
 * by alert count. Tapping a row hands the person id to a `PersonSelectListener`. The constructor
 * copies the list and reads associate and employee-type lookups, display flags and feature
 * settings from `TempDataStore`, and `bindFixedHolder` reads them for every row. Errors are logged
 * through `AppLogger` instead of being thrown.
 */
package com.valmeza.android.storemanager.timecard.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.ImageUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.timecard.model.RSMPayrollData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RSMProcessPayrollFixAdapter extends RecyclerView.Adapter {
    private static final String logTag = "$" + RSMProcessPayrollFixAdapter.class.getSimpleName() + "$";

    private boolean displayEmpType;
    private boolean displayAssociateIcon;
    private List<RSMPayrollData> payrolls;
    private Map<Integer, RSMSchActiveUsersData> associateMap;
    private Map<String, String> employeeTypeMap;
    private PersonSelectListener clickListener;
    private Context context;
    private Map<String, String> contextProductFeatureMap;
    /**
     * Copies the list, so later changes to the caller's list don't change row count or order. Both
     * display flags default to true when the store has no value. If any step throws, the exception
     * is logged and the fields after that step keep their Java defaults, which is null or false.
     */
    public RSMProcessPayrollFixAdapter(List<RSMPayrollData> payrolls, PersonSelectListener clickListener, Context context) {
        try {
            this.payrolls = new ArrayList<>(payrolls);
            this.clickListener = clickListener;
            this.context = context;
            this.associateMap = (Map) TempDataStore.getInstance().getObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
            }.getType(), "ASSOCIATE_MAP");
            this.employeeTypeMap = (Map) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "EMPLOYEE_TYPE_MAP");
            this.displayEmpType = TempDataStore.getInstance().getBoolean("DISPLAY_EMP_TYPE", true);
            this.displayAssociateIcon = TempDataStore.getInstance().getBoolean("DISPLAY_ASSOCIATE_ICON", true);
            contextProductFeatureMap = (Map) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "CONTEXT_PRODUCT_FEATURE_MAP");
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // `viewType` is ignored; every row uses the same layout and holder.
        return createFixedHolder(parent, viewType);
    }

    @NonNull
    public DetailFixedHolder createFixedHolder(@NonNull ViewGroup parent, int viewType) {
        View v = null;
        try {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.exception_mgmt_fix_list_item, parent, false);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return new DetailFixedHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        bindFixedHolder((DetailFixedHolder) viewHolder, i);
    }

    public void bindFixedHolder(@NonNull DetailFixedHolder holder, int position) {
        try {
            RSMPayrollData payroll = payrolls.get(position);
            // Keeps `RecyclerView` from reusing this holder for another position. Visibility set
            // to `GONE` below is never set back to `VISIBLE` in this class, so a reused holder
            // could show a hidden icon in the wrong row.
            holder.setIsRecyclable(false);
            // A person id with no entry in the associate map yields null. The `user` calls below
            // then throw into the outer catch, and the rest of the row stays unbound.
            RSMSchActiveUsersData user = associateMap.get(payroll.getPersonId());
            if (displayAssociateIcon) {
                holder.imgAssociate.setVisibility(View.VISIBLE);
                ImageUtils.loadProfileIcon(holder.imgAssociate, user.getProfileImageURL(), user.getGenderCd());
            } else {
                holder.imgAssociate.setVisibility(View.GONE);
            }
            holder.tvAssociateName.setText(user.getDisplayName());
            holder.tvEmployeeId.setText(payroll.getEmployeeId());
            if (displayEmpType) {
                holder.tvEmployeeType.setVisibility(View.VISIBLE);
                // With a non-empty map the type code is shown as its mapped text, for example "FT"
                // mapped to "Full Time". A code with no entry gives `setText(null)` and an empty
                // field. With an empty map the raw code is shown.
                if (!CommonUtils.isMapEmpty(employeeTypeMap)) {
                    holder.tvEmployeeType.setText(employeeTypeMap.get(payroll.getEmployeeType()));
                } else {
                    holder.tvEmployeeType.setText(payroll.getEmployeeType());
                }
            } else {
                holder.tvEmployeeType.setVisibility(View.GONE);
            }
            if ("N".equals(contextProductFeatureMap.get("TCARD_APPROVAL_MODE")) && "None".equals(contextProductFeatureMap.get("TCARD_SIGNOFF_FLOW"))) {
                holder.ass_signTimecard_image.setVisibility(View.GONE);
                holder.other_signTimecard_image.setVisibility(View.GONE);
            } else {
                if (!CommonUtils.isNullOrBlank(payroll.getSigned())) {
                    if (payroll.getSigned().equals("U"))
                        holder.ass_signTimecard_image.setImageResource(R.drawable.rsm_self_unsigned_timecard);
                    else if (payroll.getSigned().equals("S"))
                        holder.ass_signTimecard_image.setImageResource(R.drawable.rsm_self_signed_timecard);
                    else if (payroll.getSigned().equals("ES"))
                        holder.ass_signTimecard_image.setImageResource(R.drawable.rsm_self_edited_timecard);
                    else if (payroll.getSigned().equals("I"))
                        holder.ass_signTimecard_image.setImageResource(R.drawable.rsm_self_inprogress_timecard);
                    else if (payroll.getSigned().equals("X"))
                        holder.ass_signTimecard_image.setVisibility(View.GONE);
                } else
                    holder.ass_signTimecard_image.setVisibility(View.GONE);
                // The second signature icon is hidden in both branches.
                holder.other_signTimecard_image.setVisibility(View.GONE);
            }
            // Row height grows with the longer of the two alert lists
            int maxItems = Math.max(payroll.getSoftAlertList().size(), payroll.getHardAlertList().size());
            // `getDimension` returns pixels as a float, and `intValue` drops the fraction. For
            // example, a 48px default with 3 soft and 1 hard alerts gives a minimum height of 48 ×
            // 3 = 144.
            int defaultHeight = Double.valueOf(context.getResources().getDimension(R.dimen.rsm_timecard_phone_list_item_default_height)).intValue();
            // A record with no alerts still gets one default height instead of a zero minimum.
            if (maxItems != 0) {
                holder.llFixedItem.setMinimumHeight(defaultHeight * maxItems);
            } else {
                holder.llFixedItem.setMinimumHeight(defaultHeight);
            }
            // The listener keeps this row's `payroll`, so a tap reports that record's person id.
            // When no listener was given, the tap does nothing.
            holder.llFixedItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onPersonSelected(payroll.getPersonId());
                    }
                }
            });
        } catch (Exception e) {
            // A failure part way through leaves the row partly filled, with only the steps before
            // it applied.
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public int getItemCount() {
        return payrolls.size();
    }

    /**
     * Receives the person id of the tapped row.
     */
    public interface PersonSelectListener {
        void onPersonSelected(int personId);
    }

    /**
     * Holds one row's views, which `ButterKnife.bind` fills in the constructor through the
     * matching `ViewBinder`.
     */
    class DetailFixedHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.img_associate)
        ImageView imgAssociate;
        @Bind(R.id.tvAssociateName)
        TextView tvAssociateName;
        @Bind(R.id.tvEmployeeId)
        TextView tvEmployeeId;
        @Bind(R.id.tvEmployeeType)
        TextView tvEmployeeType;
        @Bind(R.id.llFixedItem)
        LinearLayout llFixedItem;
        @Bind(R.id.ass_signTimecard_image)
        ImageView ass_signTimecard_image;
        @Bind(R.id.other_signTimecard_image)
        ImageView other_signTimecard_image;
        DetailFixedHolder(View view) {
            super(view);
            try {
                // If binding fails, the error is logged and the fields stay null. The first field
                // access in `bindFixedHolder` then throws and is logged there.
                ButterKnife.bind(this, view);
            } catch (Exception e) {
                AppLogger.error(logTag, e);
            }
        }

    }
}
