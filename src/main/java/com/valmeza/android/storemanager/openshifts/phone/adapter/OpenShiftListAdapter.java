/*
 * Shows open shifts as one flat list that mixes header rows and shift rows, with each item's
 * header flag deciding which layout is inflated and which views are filled. getItemViewType maps
 * header items to type 0 and all others to type 1, and both inflateViewHolder and bindItem branch
 * on that number. A task name map is read once from TempDataStore in the constructor and turns
 * each shift's effective task id into a short label. Tapping a shift row stores that row's shift
 * data in TempDataStore under "SELECTED_OPEN_SHIFT" and then notifies the listener, so the
 * listener gets the selection from the store rather than from an argument.
 */
package com.valmeza.android.storemanager.openshifts.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.openshifts.model.RSMOpenShiftsData;
import com.valmeza.android.storemanager.openshifts.phone.model.RSMOpenShiftDataForAdapter;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.List;
import java.util.Map;

public class OpenShiftListAdapter extends RecyclerView.Adapter {
    /**
     * Backing list in display order, with headers included, so an adapter position indexes this
     * list directly.
     */
    private List<RSMOpenShiftDataForAdapter> items;
    private OnOpenShiftSelectedListener listener;
    /**
     * Task id to task name lookup, used by bindItem for every shift row.
     */
    private Map<String ,String> taskDataMap;

    public OpenShiftListAdapter(Context context, List<RSMOpenShiftDataForAdapter> items,OnOpenShiftSelectedListener listener) {
        this.items = items;
        this.listener = listener;
        this.taskDataMap = (Map<String, String>) TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<Map<String, String>>() {}.getType(), "TASK_DATA_MAP");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((OpenShiftListViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);
    }

    /**
     * One holder class serves both layouts. findViewById returns null for ids that the inflated
     * layout lacks, so a header holder has only headerText set and a shift holder only the other
     * fields, and bindItem touches just the fields of the row's type.
     */
    public OpenShiftListViewHolder inflateViewHolder(ViewGroup parent,int viewType){
        //inflate your layout and pass it to view holder
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = null;

        if (viewType == 0 ) {
            view = layoutInflater.inflate(R.layout.rsm_openshift_list_header, parent, false);

        } else if (viewType == 1 ) {
            view = layoutInflater.inflate(R.layout.rsm_openshift_list_item, parent, false);

        }
        return new OpenShiftListViewHolder(view);
    }

    public void bindItem(OpenShiftListViewHolder holder, int position) {
        // The type is worked out again from the item, so it always matches the layout chosen when
        // the holder was created for that type.
        int type = getItemViewType(position);
        RSMOpenShiftDataForAdapter item = items.get(position);
        switch (type) {
            case 0:
                holder.headerText.setText(item.getHeaderText());
                break;
            case 1:
                // Shift rows in this list never show the selection icon.
                holder.selectedIcon.setVisibility(View.GONE);
                holder.staffGroupName.setText(item.getStaffGroupName());
                holder.shiftTimings.setText(item.getShiftTimings());
                // The numeric task id is turned into text before the lookup, so id 42 is looked up
                // as "42".
                String taskName = StoreManagerJsonUtils.resolveTaskShortName(String.valueOf(item.getOpenShiftDataObj().getEffectiveTaskId()), taskDataMap);
                // The text is cleared on a miss because holders are reused and could still show
                // another row's task. INVISIBLE, unlike GONE, keeps the view's space in the
                // layout.
                if(!CommonUtils.isNullOrBlank(taskName)){
                    holder.effectiveTask.setText(taskName);
                    holder.effectiveTask.setVisibility(View.VISIBLE);
                }else{
                    holder.effectiveTask.setText("");
                    holder.effectiveTask.setVisibility(View.INVISIBLE);
                }
                break;
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a header and type 1 is a shift row. These are the only two values.
        return items.get(position).isHeader() ? 0 : 1;
    }

    public class OpenShiftListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView headerText;
        TextView staffGroupName;
        TextView shiftTimings;
        ImageView selectedIcon;
        TextView effectiveTask;

        public OpenShiftListViewHolder(View view) {
            super(view);
            // The whole row is clickable, and the holder itself handles the click.
            view.setOnClickListener(this);
            headerText = view.findViewById(R.id.textViewHeader);
            staffGroupName = view.findViewById(R.id.tv_staffGrpName);
            shiftTimings = view.findViewById(R.id.tv_shiftTimings);
            selectedIcon = view.findViewById(R.id.img_source_selected);
            effectiveTask = view.findViewById(R.id.tv_EffectiveTask);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is read at click time, so it reflects the row's current place in
            // the list. Header taps do nothing.
            if(!items.get(getAdapterPosition()).isHeader()){
                // The selection is stored before the callback runs, so the listener can already
                // read it when it is called.
                TempDataStore.getInstance().putObject(new TypeToken<RSMOpenShiftsData>() {}.getType(), "SELECTED_OPEN_SHIFT",items.get(getAdapterPosition()).getOpenShiftDataObj());
                listener.onOpenShiftSelected();
            }
        }
    }

    /**
     * The callback takes no arguments. The chosen shift is in TempDataStore under
     * "SELECTED_OPEN_SHIFT".
     */
    public interface OnOpenShiftSelectedListener{
        void onOpenShiftSelected();
    }
}
