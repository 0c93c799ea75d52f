/*
 * Binds a flat list of row maps into a RecyclerView of open shifts grouped under date headers,
 * with each map's "isHeader" flag selecting the header or shift layout. Header rows turn a
 * yyyyMMdd "headerText" into a weekday and month-day label. Shift rows show a time range, a staff
 * group name from a map loaded in the constructor, the store id, and a request button whose label
 * depends on responses and the requestable flag. Click handling depends on the isTab boolean
 * resource: on tablets the details button opens RSMRequestDetailsActivity and request taps go to
 * OpenShiftListener, while elsewhere a tap anywhere on the row is reported as a details click.
 */
package com.valmeza.android.storemanager.associatedetails.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.requestcalendar.RSMRequestDetailsActivity;
import com.valmeza.android.storemanager.schedule.model.RSMSchOpenShiftsData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class OpenShiftsAdapter extends RecyclerView.Adapter<OpenShiftsAdapter.OpenShiftViewHolder> {

    private static final String LOG_TAG = "$" + OpenShiftsAdapter.class.getSimpleName() + "$";
    /**
     * Rows use the same keys as AssociateDetailsAdapter: "isHeader", "headerText" for headers, and
     * "dataMap" holding an RSMSchOpenShiftsData for shift rows.
     */
    List<Map<String, Object>> items;
    private Context context;
    /**
     * Keyed by staff group id; a missing id leaves the staff group text null.
     */
    private Map<String, String> staffGroupNames;
    /**
     * Supplied by the caller and invoked only from the click handlers set in onBindViewHolder.
     */
    private OpenShiftListener listener;
    /**
     * Shows or hides the request button, and is forwarded to the details activity as "isEditable".
     */
    private boolean editable;
    /**
     * Chooses the request button label only when the shift has no responses yet.
     */
    private boolean requestable;
    /**
     * Used only as an extra in the details bundle.
     */
    private String personId = "";

    public OpenShiftsAdapter(Context context,  List<Map<String, Object>> items, OpenShiftListener listener, String personId, boolean requestable, boolean editable) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.personId = personId;
        this.requestable = requestable;
        this.editable = editable;
        // Read once at construction, so groups stored later are not seen.
        staffGroupNames = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>(){}.getType(), "STAFF_GROUP_MAP");
    }

    @NonNull
    @Override
    public OpenShiftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.timecard_payroll_hdr, parent, false);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.open_shift_list_item, parent, false);
                break;
        }

        return new OpenShiftViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OpenShiftViewHolder holder, int position) {
        try {
            int viewType = getItemViewType(position);
            Map<String, Object> itemObj = items.get(position);
            // With recycling off, click listeners and visibility set below stay with this row's
            // holder.
            holder.setIsRecyclable(false);

            switch (viewType) {
                case 0:
                    // The header background is reset on every bind.
                    holder.headerText.setBackground(context.getResources().getDrawable(R.color.rsm_lightest_grey));
                    // Unlike day rows in AssociateDetailsAdapter, there is no blank check here. A
                    // null or malformed date throws, and the catch below logs it, leaving the
                    // header unlabeled.
                    SimpleDateFormat dfd = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                    Date d = dfd.parse((String)itemObj.get("headerText"));
                    dfd = new SimpleDateFormat("EEE", Locale.getDefault());
                    String day = dfd.format(d);
                    dfd = new SimpleDateFormat(DateFormats.monthDay, Locale.getDefault());
                    day += ", " + dfd.format(d);
                    holder.headerText.setText(day);
                    break;
                case 1:
                // Declared final so the anonymous click listeners can capture it. A null "dataMap"
                // leaves the row as inflated, with no listeners attached.
                final RSMSchOpenShiftsData openShift = (RSMSchOpenShiftsData)itemObj.get("dataMap");
                if (openShift != null) {
                    // Start and end are cast to long, formatted separately, and joined with " - ".
                    holder.timeText.setText(CommonUtils.formatClockTime((long) openShift.getStartTime(), context) + " - " + CommonUtils.formatClockTime((long) openShift.getEndTime(), context));
                    holder.staffGroupText.setText(staffGroupNames.get(openShift.getStaffGrpId()));
                    holder.storeNameText.setText(openShift.getUnitId());
                    // Any response outranks the requestable flag; for example, numResponses 2
                    // shows the check and the responded label even when requestable is true.
                    if(openShift.getNumResponses() > 0) {
                        holder.checkIcon.setVisibility(View.VISIBLE);
                        holder.requestButton.setText(context.getString(R.string.R_1000000000766));
                    } else {
                        // INVISIBLE keeps the icon's space, so rows with and without the check
                        // keep the same alignment.
                        holder.checkIcon.setVisibility(View.INVISIBLE);
                        if(requestable) {
                            holder.requestButton.setText(context.getString(R.string.R_1000000000116));
                        } else {
                            holder.requestButton.setText(context.getString(R.string.R_1000000000046));
                        }
                    }
                    // The label above is set either way; editable only decides whether the button
                    // is shown at all.
                    if(editable) {
                        holder.requestButton.setVisibility(View.VISIBLE);
                    } else {
                        holder.requestButton.setVisibility(View.GONE);
                    }
                    // Tablets split the row into two buttons, while other devices make the whole
                    // row one target.
                    if(context.getResources().getBoolean(R.bool.isTab)){
                        holder.detailsButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The open shift is passed as a Serializable along with personId,
                                // editable, and the "isAsociateDetatils" flag set to true.
                                Intent intent = new Intent(context,RSMRequestDetailsActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("AssociateDetailsOpenShift", openShift);
                                bundle.putBoolean("isAsociateDetatils", true);
                                bundle.putString("personId", personId);
                                bundle.putBoolean("isEditable", editable);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }
                        });
                        // On tablets, a request tap is reported to the listener rather than
                        // opening the activity here.
                        holder.requestButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onRequestClicked(openShift);
                            }
                        });
                    } else {
                        // In this branch the request button gets no listener, so only a tap on the
                        // row reaches the caller.
                        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onDetailsClicked(openShift);
                            }
                        });
                    }
                }
                break;
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every map must contain "isHeader", because unboxing a missing value throws
        // NullPointerException.
        boolean isHeader = (boolean)items.get(position).get("isHeader");
        return isHeader ? 0 : 1;
    }

    class OpenShiftViewHolder extends RecyclerView.ViewHolder {
        TextView headerText;
        TextView staffGroupText;
        TextView timeText;
        TextView storeNameText;
        TextView requestButton;
        TextView detailsButton;
        ImageView checkIcon;
        LinearLayout mainLayout;

        public OpenShiftViewHolder(View view) {
            super(view);
            headerText = view.findViewById(R.id.timecardPayrollDeptHdr);
            staffGroupText = view.findViewById(R.id.tv_staff_group);
            timeText = view.findViewById(R.id.tv_time);
            storeNameText = view.findViewById(R.id.tv_store_name);
            requestButton = view.findViewById(R.id.btnRequest);
            detailsButton = view.findViewById(R.id.btnDetails);
            checkIcon = view.findViewById(R.id.img_check);
            mainLayout = view.findViewById(R.id.mainLL);
        }
    }

    /**
     * onRequestClicked fires only on tablets, from the request button; onDetailsClicked fires only
     * on other devices, from a row tap.
     */
    public interface OpenShiftListener {
        void onRequestClicked(RSMSchOpenShiftsData openShift);
        void onDetailsClicked(RSMSchOpenShiftsData openShift);
    }

}
