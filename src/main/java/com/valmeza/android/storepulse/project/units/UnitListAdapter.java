/*
 * Lists organisation units by name in an adapter-backed list. Row views are recycled through a
 * ViewHolder kept in each row's tag. The unit whose id equals AppUtils.getUnitId() is shown in the
 * accent colour, and all others in the normal text colour.
 */
package com.valmeza.android.storepulse.project.units;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valmeza.android.storepulse.model.userhierarchy.OrgUnit;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.List;

public class UnitListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final Context context;
    private final List<OrgUnit> units;

    public UnitListAdapter(Context context, List<OrgUnit> units) {
        this.context = context;
        this.units = units;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // Expects a non-null unit list.
        return units.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A fresh row is inflated and its title view looked up once; reused rows get their holder
        // back from the tag, so findViewById is not repeated.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.unit_list_item, null);
            holder.titleView = (TextView) view.findViewById(R.id.item_title);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        OrgUnit unit = units.get(i);
        holder.titleView.setText(unit.getUnitName());
        // The currently selected unit is shown in the accent colour
        if (unit.getUnitId().equals(AppUtils.getUnitId())) {
            holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
        } else {
            // The colour is set in both branches because a reused row may still carry the accent
            // colour from an earlier unit.
            holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.text_color));
        }

        return view;
    }

    class ViewHolder {
        TextView titleView;
    }
}
