/*
 * Shows a list of associates whose time-card exceptions are being fixed, one row each. The
 * constructor copies the given list and reads display settings and lookup maps from TempDataStore
 * once. Each bind then fills a row from those settings: profile icon, name, employee id, employee
 * type, and a time-card signature icon chosen from a status code. A tap on a row passes that
 * associate's person id to the AssociateClickListener.
 */
package com.valmeza.android.storemanager.timecard.phone.adapter;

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
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.timecard.phone.model.RSMTimeCardBaseModel;
import com.valmeza.android.storemanager.timecard.phone.model.RSMTimeCardListModel;
import com.valmeza.android.storemanager.utils.StringUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RSMExceptionMgmtFixAdapter extends RecyclerView.Adapter {

    /**
     * Receives the person id of the tapped row's associate.
     */
    public interface AssociateClickListener {
        /**
         * This method is invoked when associate is clicked.
         *
         * @param associateId to identify associate
         */
        void onAssociateClick(int associateId);
    }


    /**
     * Items to display
     */
    private List<RSMTimeCardBaseModel> items;
    /**
     * Listens to the click callback
     */
    private AssociateClickListener listener;
    /**
     * Read in the constructor with a default of true, so the employee type shows unless the stored
     * flag turns it off.
     */
    private boolean displayEmployeeType;
    private static final String logTag = "$" + RSMExceptionMgmtFixAdapter.class.getSimpleName() + "$";
    /**
     * Also defaults to true. When false, the profile icon is GONE and no image load starts.
     */
    private boolean displayAssociateIcon;
    /**
     * Maps an employee type code to display text, keyed by the item's getEmpType value.
     */
    private Map<String, String> employeeTypes;
    /**
     * Holds the feature keys TCARD_APPROVAL_MODE and TCARD_SIGNOFF_FLOW, which decide whether
     * signature icons appear at all.
     */
    private Map<String, String> productFeatureMap;

    public RSMExceptionMgmtFixAdapter(List<RSMTimeCardListModel> items, AssociateClickListener listener) {
        try {
            // The list is copied into a new ArrayList of the base model type. Later changes to the
            // caller's list do not reach this adapter.
            this.items = new ArrayList<>(items);
            this.listener = listener;
            employeeTypes = TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>(){}.getType(), "EMPLOYEE_TYPE_MAP");
            this.displayEmployeeType = TempDataStore.getInstance().getBoolean("DISPLAY_EMP_TYPE", true);
            this.displayAssociateIcon = TempDataStore.getInstance().getBoolean("DISPLAY_ASSOCIATE_ICON", true);
            productFeatureMap = TempDataStore.getInstance().getObject(new TypeToken<Map<String,String>>(){}.getType(), "CONTEXT_PRODUCT_FEATURE_MAP");
        } catch (Exception ec) {
            AppLogger.error(logTag, ec);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @NonNull
    public RSMExceptionMgmtFixAdapter.DetailFixedHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        try {
            // The row layout is inflated without attaching it, because RecyclerView attaches rows
            // itself.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.exception_mgmt_fix_list_item, parent, false);

        } catch (Exception ec) {
            AppLogger.error(logTag, ec);
        }
        return new DetailFixedHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each holder this adapter creates is a DetailFixedHolder, so the cast matches.
        bindViewHolder((DetailFixedHolder) holder, position);
    }

    /**
     * This method is used to bind existing item
     *
     * @param holder RecyclerView.ViewHolder
     * @param position of item
     */
    public void bindViewHolder(@NonNull DetailFixedHolder holder, int position) {
        try {
            // Uses the position argument directly to index the copied list.
            RSMTimeCardBaseModel item = items.get(position);
            if (displayAssociateIcon) {
                holder.imgAssociate.setVisibility(View.VISIBLE);
                // The icon loader gets the image URL and the gender code.
                CommonUtils.loadProfileIcon(holder.imgAssociate, item.getProfileImageURL(), item.getGenderCd());
            } else {
                holder.imgAssociate.setVisibility(View.GONE);
            }
            holder.tvAssociateName.setText(item.getDisplayName());
            holder.tvEmployeeId.setText(item.getEmployeeId());
            if (displayEmployeeType) {
                holder.tvEmployeeType.setVisibility(View.VISIBLE);
                // With a non-empty map, the type code is looked up. A code missing from the map
                // gives null, which shows as blank. An empty map shows the raw code instead.
                if (!StringUtils.isMapEmpty(employeeTypes)) {
                    holder.tvEmployeeType.setText(employeeTypes.get(item.getEmpType()));
                } else {
                    holder.tvEmployeeType.setText(item.getEmpType());
                }
            } else {
                holder.tvEmployeeType.setVisibility(View.GONE);
            }
            // Both settings must match exactly: approval mode "N" and sign-off flow "None". Only
            // then are both signature icons hidden, and the status code is ignored.
            if("N".equals(productFeatureMap.get("TCARD_APPROVAL_MODE")) &&
                    "None".equals(productFeatureMap.get("TCARD_SIGNOFF_FLOW"))) {
                holder.ass_signTimecard_image.setVisibility(View.GONE);
                holder.other_signTimecard_image.setVisibility(View.GONE);
            }
            else {
                // Status code to icon: "U" unsigned, "S" signed, "ES" edited, "I" in progress, "X"
                // hidden. A blank or null status also hides the icon.
                if(!StringUtils.isNullOrBlank(item.getTimecardSignStatus())){
                    if(item.getTimecardSignStatus().equals("U")){
                        holder.ass_signTimecard_image.setVisibility(View.VISIBLE);
                        holder.ass_signTimecard_image.setImageResource(R.drawable.rsm_self_unsigned_timecard);
                    }else if(item.getTimecardSignStatus().equals("S")){
                        holder.ass_signTimecard_image.setVisibility(View.VISIBLE);
                        holder.ass_signTimecard_image.setImageResource(R.drawable.rsm_self_signed_timecard);
                    }else if(item.getTimecardSignStatus().equals("ES")){
                        holder.ass_signTimecard_image.setVisibility(View.VISIBLE);
                        holder.ass_signTimecard_image.setImageResource(R.drawable.rsm_self_edited_timecard);
                    }else if(item.getTimecardSignStatus().equals("I")){
                        holder.ass_signTimecard_image.setVisibility(View.VISIBLE);
                        holder.ass_signTimecard_image.setImageResource(R.drawable.rsm_self_inprogress_timecard);
                    }else if(item.getTimecardSignStatus().equals("X")){
                        holder.ass_signTimecard_image.setVisibility(View.GONE);
                    }
                }else{
                    holder.ass_signTimecard_image.setVisibility(View.GONE);
                }
                // Whenever signature icons are allowed, the other-signature and audit icons are
                // always GONE.
                holder.other_signTimecard_image.setVisibility(View.GONE);
                holder.associate_audit_image.setVisibility(View.GONE);
            }
            // The click handler captures the item bound here, so it reports the person id the row
            // showed at bind time.
            holder.llFixedItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener turns row taps into no-ops.
                    if (listener != null) {
                        listener.onAssociateClick(item.getPersonId());
                    }
                }
            });
        } catch (Exception ec) {
            AppLogger.error(logTag, ec);
        }
    }

    @Override
    public int getItemCount() {
        // Row count is the size of the copy made in the constructor.
        return items.size();
    }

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
        @Bind(R.id.associate_audit_image)
        ImageView associate_audit_image;

        DetailFixedHolder(View view) {
            super(view);
            try {
                // Fills the eight annotated fields from the row view before any bind uses them.
                ButterKnife.bind(DetailFixedHolder.this, view);
            } catch (Exception ec) {
                AppLogger.error(logTag, ec);
            }
        }
    }

}
