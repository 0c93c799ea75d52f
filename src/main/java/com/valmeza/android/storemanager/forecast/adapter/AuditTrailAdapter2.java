/*
 * Binds a list of forecast audit entries into a RecyclerView, one inflated row per entry.
 * onCreateViewHolder and onBindViewHolder only delegate to the public inflateViewHolder and
 * populateViewHolder, which do the work. The holder looks up its six TextViews once. Binding reads
 * the entry at the row position and copies its unit, time, auditor, changed value, original value
 * and note into those views.
 */
package com.valmeza.android.storemanager.forecast.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.forecast.model.RSMDisplayForecastAuditData;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class AuditTrailAdapter2
        extends RecyclerView.Adapter<AuditTrailAdapter2.AuditTrailViewHolder> {
    /**
     * Wraps the simple class name in dollar signs, giving "$AuditTrailAdapter2$".
     */
    private static final String TAG = "$" + AuditTrailAdapter2.class.getSimpleName() + "$";

    /**
     * The constructor stores the caller's list by reference, so getItemCount and binding see
     * whatever that list holds when they run.
     */
    private ArrayList<RSMDisplayForecastAuditData> auditEntries;

    public AuditTrailAdapter2(ArrayList<RSMDisplayForecastAuditData> auditEntries) {
        this.auditEntries = auditEntries;
    }

    @NonNull
    @Override
    public AuditTrailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public AuditTrailViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new AuditTrailViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rsm_forecast_edit_activity_audit_trail_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AuditTrailViewHolder holder, int position) {
        populateViewHolder(holder, position);
    }

    public void populateViewHolder(AuditTrailViewHolder holder, int position) {
        // Unit id, changed value and original value go through toString, so a null in any of them
        // throws. That, or a position beyond the list, is caught and logged, and views not yet
        // written keep their earlier text.
        try {
            RSMDisplayForecastAuditData model = auditEntries.get(position);
            holder.unitIdText.setText(model.getUnitId().toString());
            holder.changedOnText.setText(model.getDisplayAuditTime());
            holder.changedByText.setText(model.getAuditorId());
            holder.changedValueText.setText(model.getChangedValue().toString());
            holder.originalValueText.setText(model.getOriginalValue().toString());
            // Every branch writes the notes view, so a holder reused from another row never keeps
            // that row's note; a null or empty note shows a single space.
            if (model.getNote() != null && !model.getNote().isEmpty())
                holder.notesText.setText(model.getNote());
            else {
                holder.notesText.setText(" ");
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @Override
    public int getItemCount() {
        return auditEntries.size();
    }

    /**
     * Inner holder that finds its six TextViews once at creation, so binding does no view lookups.
     */
    public class AuditTrailViewHolder extends RecyclerView.ViewHolder {

        private TextView unitIdText, changedOnText, changedByText, changedValueText, originalValueText, notesText;


        public AuditTrailViewHolder(View v) {
            super(v);
            unitIdText = (TextView) v.findViewById(R.id.unit_id_tv);
            originalValueText = (TextView) v.findViewById(R.id.original_value_tv);
            changedValueText = (TextView) v.findViewById(R.id.changed_value_tv);
            notesText = (TextView) v.findViewById(R.id.notes_tv);
            changedByText = (TextView) v.findViewById(R.id.changed_by_tv);
            changedOnText = (TextView) v.findViewById(R.id.changed_on_tv);

        }
    }
}
