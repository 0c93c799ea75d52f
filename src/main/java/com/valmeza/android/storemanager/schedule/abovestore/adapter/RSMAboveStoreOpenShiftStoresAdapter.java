package com.valmeza.android.storemanager.schedule.abovestore.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.android.storemanager.openshifts.model.RSMOpenShiftsData;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter for weekly view of shifts in abovestore mode for multiple stores
 */
public class RSMAboveStoreOpenShiftStoresAdapter extends RecyclerView.Adapter<RSMAboveStoreOpenShiftStoresAdapter.RSMViewHolder> {

    /**
     * These are the store ids that show the published legend icon.
     */
    private List<String> publishedStores;
    /**
     * One flag sets the starting pin icon for every row; after that, each button's own drawable
     * holds that row's pin state.
     */
    private boolean pinOn = false;
    private List<String> dayKeys;
    private Context context;
    private LayoutInflater inflater;
    private Map<String, Map<Integer, List<RSMOpenShiftsData>>> shiftsByStore;
    /**
     * This is overwritten on every bind, so it only holds the days of the store bound last.
     */
    private Map<Integer, List<RSMOpenShiftsData>> shiftsByDay = new HashMap<>();
    private StoreListener storeListener;
    private RSMAboveStoreOpenShiftDaysAdapter.ShiftClickListener dayListener;

    /**
     * Initailize instance
     *
     * @param context       context
     * @param shiftsByStore shifts to show
     * @param dayKeys       list of day keys of the week
     * @param listener      listener for day view
     */
    @SuppressLint("UseSparseArrays")
    public RSMAboveStoreOpenShiftStoresAdapter(Context context, Map<String, Map<Integer, List<RSMOpenShiftsData>>> shiftsByStore, List<String> dayKeys, List<String> publishedStores, boolean pinOn, RSMAboveStoreOpenShiftDaysAdapter.ShiftClickListener listener, StoreListener storeListener) {
        super();
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.shiftsByStore = shiftsByStore;
        this.dayKeys = dayKeys;
        this.publishedStores = publishedStores;
        this.pinOn = pinOn;
        this.dayListener = listener;
        this.storeListener = storeListener;
    }

    /**
     * Given store view with store id and weekday shift views
     */
    class RSMViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.btn_store)
        Button btnStore;

        @Bind(R.id.recyclerSunday)
        RecyclerView recyclerSunday;
        @Bind(R.id.recyclerMonday)
        RecyclerView recyclerMonday;
        @Bind(R.id.recyclerTuesday)
        RecyclerView recyclerTuesday;
        @Bind(R.id.recyclerWednesday)
        RecyclerView recyclerWednesday;
        @Bind(R.id.recyclerThursday)
        RecyclerView recyclerThursday;
        @Bind(R.id.recyclerFriday)
        RecyclerView recyclerFriday;
        @Bind(R.id.recyclerSaturday)
        RecyclerView recyclerSaturday;
        @Bind(R.id.iv_publish)
        ImageView ivPublish;

        /**
         * Store view holder
         *
         * @param view view
         */
        public RSMViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Creates views for store and shifts
     *
     * @param parent   parent
     * @param viewType viewType
     * @return RSMViewHolder store and weekday view holder
     */
    @Override
    public RSMAboveStoreOpenShiftStoresAdapter.RSMViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.above_store_open_shift_list_item, parent, false);
        // This runs on every layout pass of each row view and is never removed, so onStoreRowLaidOut
        // can be called many times per row.
        view.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        storeListener.onStoreRowLaidOut();
                    }
                });
        return new RSMViewHolder(view);
    }

    /**
     * Binds views to shift data models
     *
     * @param holder   holder
     * @param position position
     */
    @Override
    public void onBindViewHolder(final RSMViewHolder holder, final int position) {

        // Row n is the nth key of the key set. This only lines up if the map iterates in a stable
        // order across getItemCount, binds, clicks and indexOfStore, as a LinkedHashMap does.
        holder.btnStore.setText((String) shiftsByStore.keySet().toArray()[position]);
        if (pinOn)
            holder.btnStore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.pin_on, 0);
        else
            holder.btnStore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.pin_off, 0);

        // Published stores get the available legend drawable; all other stores hide the icon.
        if (publishedStores.contains(shiftsByStore.keySet().toArray()[position])) {
            holder.ivPublish.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.rsm_legend_available, null));
            holder.ivPublish.setVisibility(View.VISIBLE);
        } else {
            holder.ivPublish.setVisibility(View.INVISIBLE);
        }


        // The store's day map must not be null. Its keys are day numbers, which are matched
        // against dayKeys as strings.
        shiftsByDay = shiftsByStore.get(shiftsByStore.keySet().toArray()[position]);
        for (RecyclerView column : new RecyclerView[]{holder.recyclerSunday, holder.recyclerMonday, holder.recyclerTuesday,
                holder.recyclerWednesday, holder.recyclerThursday, holder.recyclerFriday, holder.recyclerSaturday}) {
            column.setAdapter(null);
        }
        for (int day : shiftsByDay.keySet()) {
            // A day's column is its index in dayKeys. For example, with dayKeys ["3","4",...], day
            // 4 has index 1 and goes to the Monday column. Days missing from dayKeys are skipped,
            // and columns with no entry in the map are left empty.
            if (dayKeys.contains(String.valueOf(day))) {
                bindDayShifts(holder, dayKeys.indexOf(String.valueOf(day)), shiftsByDay.get(day));
            }
        }
        holder.btnStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle reads the current state from the button's end drawable, index 2 of
                // getCompoundDrawables. It compares that drawable's constant state with pin_off
                // rather than checking pinOn.
                Drawable pinOff = ResourcesCompat.getDrawable(context.getResources(), R.drawable.pin_off, null);
                if (holder.btnStore.getCompoundDrawables()[2].getConstantState().equals(pinOff.getConstantState())) {
                    holder.btnStore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.pin_on, 0);
                    // The store id and position reported here are the ones from this bind.
                    storeListener.onStorePinChanged((String) shiftsByStore.keySet().toArray()[position], position, true);
                } else {
                    holder.btnStore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.pin_off, 0);
                    storeListener.onStorePinChanged((String) shiftsByStore.keySet().toArray()[position], position, false);
                }
            }
        });
    }

    /**
     * Binds shift views with shifts daywise
     *
     * @param holder       holder
     * @param weekDay      weekDay
     * @param weeksDayData weeksDayData
     */
    private void bindDayShifts(RSMAboveStoreOpenShiftStoresAdapter.RSMViewHolder holder, int weekDay, List<RSMOpenShiftsData> weeksDayData) {
        // weekDay is a column index from 0 (Sunday) to 6 (Saturday); any other value binds
        // nothing.
        switch (weekDay) {
            case 0:
                // Each bind creates a new layout manager and a new day adapter for the column.
                holder.recyclerSunday.setLayoutManager(new LinearLayoutManager(context));
                holder.recyclerSunday.setAdapter(new RSMAboveStoreOpenShiftDaysAdapter(context, weeksDayData, dayListener));
                break;
            case 1:
                holder.recyclerMonday.setLayoutManager(new LinearLayoutManager(context));
                holder.recyclerMonday.setAdapter(new RSMAboveStoreOpenShiftDaysAdapter(context, weeksDayData, dayListener));
                break;
            case 2:
                holder.recyclerTuesday.setLayoutManager(new LinearLayoutManager(context));
                holder.recyclerTuesday.setAdapter(new RSMAboveStoreOpenShiftDaysAdapter(context, weeksDayData, dayListener));
                break;
            case 3:
                holder.recyclerWednesday.setLayoutManager(new LinearLayoutManager(context));
                holder.recyclerWednesday.setAdapter(new RSMAboveStoreOpenShiftDaysAdapter(context, weeksDayData, dayListener));
                break;
            case 4:
                holder.recyclerThursday.setLayoutManager(new LinearLayoutManager(context));
                holder.recyclerThursday.setAdapter(new RSMAboveStoreOpenShiftDaysAdapter(context, weeksDayData, dayListener));
                break;
            case 5:
                holder.recyclerFriday.setLayoutManager(new LinearLayoutManager(context));
                holder.recyclerFriday.setAdapter(new RSMAboveStoreOpenShiftDaysAdapter(context, weeksDayData, dayListener));
                break;
            case 6:
                holder.recyclerSaturday.setLayoutManager(new LinearLayoutManager(context));
                holder.recyclerSaturday.setAdapter(new RSMAboveStoreOpenShiftDaysAdapter(context, weeksDayData, dayListener));
                break;
            default:
                break;
        }


    }

    /**
     * Returns index of store
     *
     * @param storeId storeId
     * @return int index, or -1 if absent
     */
    public int indexOfStore(String storeId) {
        // The index follows the same key set order as the rows, so it matches the adapter position
        // when the map iterates in a stable order.
        List<String> stores = new ArrayList<>(shiftsByStore.keySet());
        for (int i = 0; i < stores.size(); i++) {
            if (stores.get(i).equals(storeId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns get store count
     *
     * @return int
     */
    @Override
    public int getItemCount() {
        return shiftsByStore.size();
    }

    /**
     * Listener for item layout and store pinning state
     */
    public interface StoreListener {
        /**
         * This reports the new pin state after the row's icon has already been switched.
         */
        void onStorePinChanged(String storeId, int position, boolean state);

        /**
         * This is called from every global layout pass of a row view.
         */
        void onStoreRowLaidOut();
    }


}
