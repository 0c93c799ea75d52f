/*
 * Shows a drop-down list of units under an EditText and hands the tapped unit to
 * OnUnitSelectedListener. The constructor stores its arguments and shows the popup at once.
 * setupListView sorts the unit list by name and hooks item clicks, and then an inner BaseAdapter
 * renders each unit through a view holder. The adapter and the click handler share the same sorted
 * list, which keeps list positions and units in step.
 */
package com.valmeza.android.storemanager.commons;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valmeza.android.storemanager.schedule.abovestore.model.RSMSelectStoreModel;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UnitDropDownPopup extends PopupWindow {

	private Context context;
	private ListView listView;
	private List<RSMSelectStoreModel> units;
	private EditText anchor;
	private PopupWindow popupWindow;
	private OnUnitSelectedListener listener;
	private View rootView;

	/**
	 * The popup is shown immediately, so the list must be ready and the anchor must already be on
	 * screen.
	 */
	public UnitDropDownPopup(Context context, EditText anchorView, List<RSMSelectStoreModel> units,
			OnUnitSelectedListener listener){

		this.context = context;
		this.anchor = anchorView;
		this.units = units;
		this.listener = listener;

		show(this.context);
	}

	private void show(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(R.layout.unit_drop_down, null);

		setupListView();

		popupWindow = new PopupWindow(context);

		//Set the inflated view to the PopupWindow as the content view
		popupWindow.setContentView(rootView);
		// Set width/height
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		// setWidth takes pixels, so the list is a fixed 350 pixels wide whatever the screen
		// density.
		popupWindow.setWidth(350);

		// Closes the popup window when touch outside of it - when looses focus
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);

		// The adapter gets the same list object that setupListView just sorted, so a row's
		// position maps to the unit read in onItemClick.
		UnitDropDownAdapter adapter = new UnitDropDownAdapter(units);
		listView.setAdapter(adapter);

		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// With no offsets, the list opens directly below the anchor field.
		popupWindow.showAsDropDown(anchor);
	}

	private void setupListView() {
		listView = (ListView) rootView.findViewById(R.id.dropDownList);

		// Sorts the caller's list in place by unit name, so the caller also sees the new order
		// afterwards.
		Collections.sort(units, new UnitNameComparator());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// position indexes the same sorted list the adapter shows, so the tapped row's
				// unit is the one passed on.
				listener.onUnitSelected(units.get(position));
				popupWindow.dismiss();
			}
		});
	}

	/**
	 * Declared over Object and cast inside, so any element that is not an RSMSelectStoreModel
	 * throws ClassCastException during the sort.
	 */
	public class UnitNameComparator implements Comparator<Object>{
		@Override
		public int compare(Object lhs, Object rhs) {
			return compareByName((RSMSelectStoreModel)lhs, (RSMSelectStoreModel)rhs);
		}

		public int compareByName(RSMSelectStoreModel unit1,RSMSelectStoreModel unit2){
			return unit1.getUnitName().compareTo(unit2.getUnitName());
		}
	}

	private class UnitDropDownAdapter extends BaseAdapter {

		private List<RSMSelectStoreModel> units;
		private LayoutInflater inflater;

		public UnitDropDownAdapter(List<RSMSelectStoreModel> units){
			this.units = units;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return this.units.size();
		}

		@Override
		public Object getItem(int position) {
			return this.units.get(position);
		}

		@Override
		public long getItemId(int paramInt) {
			// Every row reports id 0, so callers must rely on position rather than id.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			DropDownViewHolder holder = null;
			// Recycled rows reuse the holder stored in the view's tag, which avoids repeating
			// findViewById on each bind.
			if(convertView==null){
				convertView = inflater.inflate(R.layout.task_dropdown_item, parent, false);
				holder = new DropDownViewHolder(convertView);
				convertView.setTag(holder);
			}else{
				holder = (DropDownViewHolder)convertView.getTag();
			}
			// The check mark is hidden on every bind, so no unit is shown as selected.
			holder.checkMark.setVisibility(View.GONE);
			// The row text combines the unit's id and name through CommonUtils.formatUnitLabel.
			holder.nameView.setText(CommonUtils.formatUnitLabel(this.units.get(position).getUnitId(), this.units.get(position).getUnitName()));
			return convertView;
		}

	}

	private class DropDownViewHolder{

		public DropDownViewHolder(View convertView) {

			nameView  = (TextView)convertView.findViewById(R.id.tv_task_name);
			checkMark = (ImageView)convertView.findViewById(R.id.checkMark);

		}
		TextView nameView;
		ImageView checkMark;
	}

	/**
	 * Receives the unit the user tapped; the popup closes right after the call.
	 */
	public interface OnUnitSelectedListener{
		public void onUnitSelected(RSMSelectStoreModel unit);
	}
}
