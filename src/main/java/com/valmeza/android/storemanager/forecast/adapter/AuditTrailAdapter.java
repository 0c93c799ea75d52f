/*
 * Shows forecast audit records in a RecyclerView, one row per record, by turning each record's
 * adjustment date, audit level, metric description, original and changed values, change time and
 * note into text. The list passed to the constructor is kept by reference, so getItemCount and
 * binding always read its current contents, and callers must notify the adapter after changing it.
 */
package com.valmeza.android.storemanager.forecast.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.reflexisutils.utils.date.RfxDateUtils;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.forecast.model.RSMDisplayForecastAuditData;
import com.valmeza.android.storemanager.forecast.model.RSMUnitForecastAuditData;
import com.reflexisinc.reflexissm41.R;

import java.util.List;

/**
 * This is an adapter class for displaying the audit trial list
 * in rsm to forecast fragment
 */
public class AuditTrailAdapter extends
		RecyclerView.Adapter<AuditTrailAdapter.AuditTrailViewHolder> {
	private static final String LOG_TAG = "$"
			+ AuditTrailAdapter.class.getSimpleName() + "$";
	/**
	 * Backing list, shown one row per element in list order.
	 */
	private List<RSMUnitForecastAuditData> auditList;

	/**
	 * Constructor for the adapter class
	 */
	public AuditTrailAdapter(List<RSMUnitForecastAuditData> auditList) {
		this.auditList = auditList;
	}

	@Override
	public AuditTrailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new AuditTrailViewHolder(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.forecast_audit_trail_list_item, parent, false));
	}

	@Override
	public void onBindViewHolder(AuditTrailViewHolder holder, int position) {
		try {
			RSMUnitForecastAuditData auditData = auditList.get(position);
			// Holds only the string forms of the adjustment date and audit time, and only the
			// adjustment date string is read back below.
			RSMDisplayForecastAuditData auditDis = new RSMDisplayForecastAuditData();
			auditDis.setDisplayAdjustmentDate(auditData.getAdjustmentDate().toString());
			auditDis.setDisplayAuditTime(auditData.getAuditTime().toString());
			// The adjustment date's text must follow the yyyyMMdd pattern so it can be reformatted
			// into the US date format for display.
			holder.dateText.setText(RfxDateUtils.getFormattedDate(auditDis.getDisplayAdjustmentDate(), "yyyyMMdd", DateFormats.usDate2));
			holder.levelText.setText(auditData.getAuditLevel());
			// The audit time is read as a long and formatted by formatMillis into a 12-hour
			// date-time string.
			holder.changedOnText.setText(CommonUtils
					.formatMillis(auditData.getAuditTime().longValue(), DateFormats.ukDateTime12));
			holder.driverNameText.setText(auditData.getMetricDesc());
			holder.changedValueText.setText(auditData.getChangedValue().toString());
			holder.originalValueText.setText(auditData.getOriginalValue().toString());
			// A null or empty note is shown as a single space.
			if (auditData.getNote() != null && !auditData.getNote().isEmpty())
				holder.notesText.setText(auditData.getNote());
			else
				holder.notesText.setText(" ");
		} catch (Exception e) {
			// A failure, such as a null date or value, stops binding at that field and is only
			// logged, and cells not yet set keep their earlier text.
			AppLogger.error(LOG_TAG, e);
		}
	}

	@Override
	public int getItemCount() {
		return auditList.size();
	}

	public class AuditTrailViewHolder extends RecyclerView.ViewHolder {
		private TextView dateText, driverNameText, levelText, originalValueText,
						changedValueText, notesText, changedOnText;

		/**
		 * Each cell is looked up once per holder, so binding does not search the view tree again.
		 */
		public AuditTrailViewHolder(View itemView) {
			super(itemView);
			dateText = itemView.findViewById(R.id.audit_date_tv);
			driverNameText = itemView.findViewById(R.id.driver_name_tv);
			levelText = itemView.findViewById(R.id.audit_level_tv);
			originalValueText = itemView.findViewById(R.id.forecast_original_value_tv);
			changedValueText = itemView.findViewById(R.id.forecast_changed_value_tv);
			notesText = itemView.findViewById(R.id.notes_tv);
			changedOnText = itemView.findViewById(R.id.changed_on_date_time_tv);
		}
	}
}
