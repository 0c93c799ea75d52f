/*
 * Shows one row per forecast metric with its description, type indicator and total. For metrics
 * that have department ids, the row also holds a nested RecyclerView of departments driven by a
 * new DepartmentDrillDownAdapter. The row total comes from the item's department-wide total when
 * drill-down is available, and otherwise from the first forecast entry's week data. Taps on the
 * expand button go to DrillDownListener. In edit mode, a tap on an editable store total opens
 * RSMForecastEditControlPopup and a long press sends an edit request to EditIntentListener. The
 * same edit callbacks are handed to every nested adapter, and clearListeners drops this adapter's
 * own references to them.
 */
package com.valmeza.android.storemanager.forecast.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.forecast.RSMForecastEditControlPopup;
import com.valmeza.android.storemanager.forecast.RSMForecastFragment;
import com.valmeza.android.storemanager.forecast.model.RSMForecastAdapterData;
import com.valmeza.android.storemanager.forecast.model.RSMForecastEditIntentDataModel;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.DecimalFormat;
import java.util.List;

/**
 * This is an adapter class for the RSM forecast fragment
 * That will display the data based on the type of the
 * forecast
 */
public class ForecastDetailsAdapter extends
		RecyclerView.Adapter<ForecastDetailsAdapter.ForecastDetailsViewHolder> {
	private static final String LOG_TAG = "$" + ForecastDetailsAdapter.class.getSimpleName() + "$";
	/**
	 * One entry per metric row, and each entry also carries that metric's department data for the
	 * nested list.
	 */
	private List<RSMForecastAdapterData> data;
	private Context context;
	private DrillDownListener drillDownListener;
	private RSMForecastEditControlPopup.ControlPopupCallback editListener;
	private DayForecastAdapter.EditIntentListener intentListener;
	private RSMForecastEditControlPopup.PopupListener popupListener;

	/**
	 * Constructor for the adapter class
	 */
	public ForecastDetailsAdapter(Context context, List<RSMForecastAdapterData> data,
								  DrillDownListener drillDownListener,
								  RSMForecastEditControlPopup.ControlPopupCallback editListener,
								  DayForecastAdapter.EditIntentListener intentListener,
								  RSMForecastEditControlPopup.PopupListener popupListener) {
		this.data = data;
		this.context = context;
		this.drillDownListener = drillDownListener;
		this.editListener = editListener;
		this.intentListener = intentListener;
		this.popupListener = popupListener;
	}

	@Override
	public ForecastDetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ForecastDetailsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.forecast_details_fixed_recycler_view_item, parent, false));
	}

	@Override
	public void onBindViewHolder(final ForecastDetailsViewHolder holder, final int position) {
		try {
			boolean drillDownAvailed = false;
			// Keeps the holder out of RecyclerView's reuse pool, so one row's nested adapter and
			// listeners are not reused for another metric.
			holder.setIsRecyclable(false);
			final RSMForecastAdapterData item = data.get(position);
			holder.matrixNameText.setText(item.getMatricData().getMetricDesc());
			holder.typeIndicator.setBackground(ContextCompat.getDrawable(context, item.getBackground()));
			holder.typeTitle.setText(item.getShortDesc());
			// Formats totals with the metric's own display pattern.
			final DecimalFormat formatter = new DecimalFormat(item.getMatricData().getDisplayFormat());
			String displayTotal = "";

			// With forecast data present, the total comes from the department-wide total when the
			// metric has department ids, and otherwise from the first entry's week data.
			if (!UrlSettings.isEmptyCollection(item.getForecastData())) {
				if (!UrlSettings.isEmptyCollection(item.getMatricData().getDepartmentIds())) {
					holder.expandButton.setVisibility(View.VISIBLE);
					holder.expandButton.setImageResource(R.drawable.rsm_forecast_drill_down_on);
					drillDownAvailed = true;
					// A null overall total shows a single space.
					displayTotal = item.getOverAllTotalForDept() == null ?
							" " : formatter.format(item.getOverAllTotalForDept());

					// A new nested adapter is built on every bind, sharing this row's item and the
					// same edit callbacks.
					DepartmentDrillDownAdapter adapter = new DepartmentDrillDownAdapter(context, item,
							editListener, intentListener, popupListener);
					holder.drillDownList.setAdapter(adapter);

					// isDrillDownTapped decides whether the nested list is shown and which icon
					// appears: the off icon while expanded and the on icon while collapsed.
					if (item.isDrillDownTapped()) {
						if (!UrlSettings.isEmptyCollection(item.getForecastData())) {
							holder.drillDownList.setVisibility(View.VISIBLE);
							holder.expandButton.setImageResource(R.drawable.rsm_forecast_drill_down_off);
						}
					} else {
						holder.drillDownList.setVisibility(View.GONE);
						if (!UrlSettings.isEmptyCollection(item.getForecastData()))
							holder.expandButton.setImageResource(R.drawable.rsm_forecast_drill_down_on);
					}
				} else {
					// INVISIBLE keeps the button's space in the layout.
					holder.expandButton.setVisibility(View.INVISIBLE);
					Double weekTotal = Double.valueOf(0);
					if (item.getForecastData() != null
							&& !UrlSettings.isEmptyCollection(item.getForecastData().get(0).getWeekData())) {
						// The entry at index 7 of the first entry's week data is used as the
						// total, and when that week data is empty the total stays blank.
						weekTotal = item.getForecastData().get(0).getWeekData().get(7);
						displayTotal = formatter.format(weekTotal);
					}
				}
				holder.totalText.setText(displayTotal);
			} else {
				// Without forecast data the total is blank, and the button shows the off icon if
				// the metric has departments.
				holder.totalText.setText("");
				if (!UrlSettings.isEmptyCollection(item.getMatricData().getDepartmentIds()))
					holder.expandButton.setImageResource(R.drawable.rsm_forecast_drill_down_off);
				else
					holder.expandButton.setVisibility(View.INVISIBLE);
			}

			// The expand button only reports the tap, because this adapter changes the nested
			// list's visibility only while binding.
			holder.expandButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					drillDownListener.onDrillDownRequested(item);
				}
			});

			// Edit styling follows the static fragment edit mode and the item's store-total flag
			// as they are at bind time.
			if (item.isStoreTotalEditable() && RSMForecastFragment.editMode)
				holder.totalLayout.setBackground(ContextCompat
						.getDrawable(context, R.drawable.forecast_cell_edit_rectangle));
			else
				holder.totalLayout.setBackground(null);

			// A final copy lets the anonymous listeners capture the flag, which is reassigned
			// above.
			final boolean isDrillDownAvailable = drillDownAvailed;
			// Listeners are attached on every row, but each rechecks the edit conditions when
			// tapped, so a later change of edit mode takes effect without rebinding.
			holder.totalLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Passes the position captured at bind time, unlike the department rows, which
					// read getAdapterPosition when tapped.
					if (item.isStoreTotalEditable() && RSMForecastFragment.editMode)
						new RSMForecastEditControlPopup(holder.totalText,
								2,
								position, isDrillDownAvailable, true, item, 0, false, 0,
								editListener, context, popupListener);
				}
			});

			holder.totalLayout.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View view) {
					if (item.isStoreTotalEditable() && RSMForecastFragment.editMode)
						intentListener.onEditRequested(new RSMForecastEditIntentDataModel(item,
								isDrillDownAvailable, false, "", 0,
								0, true, 0));
					// Consumes the long press, so the click listener does not also fire.
					return true;
				}
			});

		} catch (Exception e) {
			AppLogger.error(LOG_TAG, e);
		}
	}

	@Override
	public int getItemCount() {
		return data.size();
	}

	/**
	 * Clears all (and do not use) the listeners
	 * added in this class
	 */
	public void clearListeners() {
		// Nested department adapters hold their own references to these callbacks and drop them
		// when they are detached.
		drillDownListener = null;
		editListener = null;
		intentListener = null;
		popupListener = null;
	}

	public class ForecastDetailsViewHolder extends RecyclerView.ViewHolder {
		private ImageButton expandButton;
		private TextView matrixNameText, typeTitle, totalText;
		private ImageView typeIndicator;
		private RecyclerView drillDownList;
		private LinearLayout totalLayout;

		public ForecastDetailsViewHolder(View itemView) {
			super(itemView);
			expandButton = itemView.findViewById(R.id.ib_dropdown_arrow);
			matrixNameText = itemView.findViewById(R.id.tv_matrix_name);
			typeIndicator = itemView.findViewById(R.id.iv_forecast_type_indicator);
			typeTitle = itemView.findViewById(R.id.tv_forecast_type_title);
			totalText = itemView.findViewById(R.id.tv_forecast_total);
			drillDownList = itemView.findViewById(R.id.forecast_fixed_view_drill_down_RV);
			totalLayout = itemView.findViewById(R.id.total_ll);
			// The layout manager and divider are set once per holder here, so repeated binds do
			// not stack extra dividers on the nested list.
			LinearLayoutManager layoutManager = new LinearLayoutManager(context);
			layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
			layoutManager.setSmoothScrollbarEnabled(true);
			drillDownList.setLayoutManager(layoutManager);
			drillDownList.addItemDecoration(new ListDividerDecoration(context, DividerItemDecoration.VERTICAL));
		}
	}

	/**
	 * Interface to listen to the drill down requests
	 */
	public interface DrillDownListener {
		/**
		 * Receives the row's item when its expand button is tapped.
		 */
		void onDrillDownRequested(RSMForecastAdapterData data);
	}
}
