/*
 * Renders a multi-week rotation as rows of seven day toggles, one row per entry of a map keyed
 * from 1. Each bind fetches that row's day list and labels and colors each toggle through
 * setDayState. It then attaches a listener that, for enabled days, recolors the toggle and updates
 * the shared selectedDays list through updateDayButton, then reports the weekday index to the
 * RotationChangeListener. selectedDays therefore gets ids from two paths: DayItem ids added while
 * binding selected days, and row-times-seven-plus-day ids added or removed on taps. The rotation
 * label is hidden when the stored template type is "S" or the static rotationEnabled flag is off.
 */
package com.valmeza.android.storemanager.workpattern.associate_template.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.workpattern.associate_template.events.DayItem;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RSMRotationListAdapter extends RecyclerView.Adapter<RSMRotationListAdapter.RSMViewHolder> {
    private static final String logTag = "$" + RSMRotationListAdapter.class.getSimpleName() + "$";
    Context context;
    /**
     * Maps a 1-based rotation number to its days; the constructor replaces this empty map with the
     * caller's map, and getItemCount assumes the keys run from 1 to the map's size, so that
     * position p finds key p + 1.
     */
    Map<Integer, List<DayItem>> weekRotations = new HashMap<>();
    /**
     * Day list of the row most recently bound; it is reassigned on every bind, and the click
     * listeners never read it, since they capture their own day flags and indexes instead.
     */
    List<DayItem> currentDays;
    /**
     * Public, mutable list of day ids shared by every row, written by setDayState and
     * updateDayButton and readable by outside code; updateDayButton adds without checking for an
     * existing entry.
     */
    public List<Integer> selectedDays = new ArrayList<>();
    /**
     * May be null; every call site checks it before notifying.
     */
    RotationChangeListener listener;
    /**
     * Static, so one value governs every adapter instance in the process; while it is false, each
     * bound row hides its rotation label.
     */
    public static boolean rotationEnabled = true;


    @Override
    public RSMViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RSMViewHolder riv, int position) {
        bindRotationRow(riv, position);
    }

    @Override
    public int getItemCount() {
        // One row per map entry; an empty map shows no rows.
        return weekRotations.size();
    }

    /**
     * Constructor for RSMRotationListAdapter
     */
    public RSMRotationListAdapter(Context context, Map<Integer, List<DayItem>> rotations, RotationChangeListener listener) {
        try {
            this.context = context;
            this.weekRotations = rotations;
            this.listener = listener;
            // The list is already empty from its initializer, so the adapter starts with no
            // selected ids.
            selectedDays.clear();
        }catch (Exception e){
           AppLogger.error(logTag, e);
        }

    }

    /**
     * This method is to inflate the recycler view items
     */
    public RSMViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // The inflated layout must contain all eight ids the holder binds, or ButterKnife fails
        // while the holder is built.
        View view =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.rsm_wp_rotation_list_item, parent, false);
        return new RSMViewHolder(view);
    }

    /**
     * This method binds the rotation row
     */
    public void bindRotationRow(RSMViewHolder holder, final int position) {

        try {

            // Rows are 0-based but keys are 1-based: position 0 reads key 1 and position 2 reads
            // key 3. A missing key yields null, so the loop below throws and the outer catch logs
            // it.
            currentDays = weekRotations.get(position + 1);

            // The label is hidden for template type "S" or when rotation display is turned off.
            if (TempDataStore.getInstance().getString("WORK_PATTERN_TEMPLATE_TYPE").equals("S") || !rotationEnabled){
                holder.rotationTv.setVisibility(View.GONE);
            }
            // The label is the string resource, a space, then the 1-based row number, so the row
            // at position 1 ends in " 2".
            holder.rotationTv.setText(context.getString(R.string.R_1000000000770) + " " + String.valueOf(position + 1));

            // Index k picks the toggle: 0 is the Sunday button and 6 the Saturday button. Entries
            // past index 6 match no case and are ignored, and a list shorter than seven leaves the
            // remaining toggles as inflated.
            for (int k = 0; k < currentDays.size(); k++) {
                // Copied into final locals so each listener keeps this day's enabled flag and
                // index after k moves on.
                final boolean dayEnabled = currentDays.get(k).isEnabled();
                final int dayIndex = k;
                switch (k) {
                    case 0:
                        // The same label is used for both states, so the text does not change when
                        // the toggle flips.
                        holder.btn_copy_sun.setTextOff(currentDays.get(k).getLabel());
                        holder.btn_copy_sun.setTextOn(currentDays.get(k).getLabel());
                        // State is applied before the new listener is attached, so the setChecked
                        // inside setDayState cannot run the listener being set up here.
                        setDayState(holder.btn_copy_sun,currentDays.get(k).isSelected(), currentDays.get(k).getId());

                        holder.btn_copy_sun.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                boolean isCheck = holder.btn_copy_sun.isChecked();
                                // For a disabled day the toggle still flips its checked state, but
                                // its colors, selectedDays and the listener are left untouched.
                                if (dayEnabled) {
                                    try {
                                        // The id passed is row * 7 + day index: row 1's Sunday is
                                        // 7 and row 1's Tuesday is 9. setDayState instead records
                                        // the DayItem's own id.
                                        updateDayButton(isCheck, holder.btn_copy_sun, position * 7 + dayIndex, context.getString(R.string.R_1000000000186));
                                    } catch (Exception e) {
                                        AppLogger.error(logTag, e);
                                    }

                                    if (listener != null) {
                                        // The listener receives only the weekday index 0 to 6, not
                                        // the row, so a Sunday tap in any row reports 0.
                                        listener.onDayChecked(dayIndex, isCheck);
                                    }
                                }

                            }
                        });
                        break;

                    case 1:
                        holder.btn_copy_mon.setTextOff(currentDays.get(k).getLabel());
                        holder.btn_copy_mon.setTextOn(currentDays.get(k).getLabel());
                        setDayState(holder.btn_copy_mon,currentDays.get(k).isSelected(), currentDays.get(k).getId());
                        holder.btn_copy_mon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                boolean isCheck = holder.btn_copy_mon.isChecked();
                                if(dayEnabled) {
                                    try {
                                        updateDayButton(isCheck, holder.btn_copy_mon, position * 7 + dayIndex, context.getString(R.string.R_1000000000187));
                                    } catch (Exception e) {
                                        AppLogger.error(logTag, e);
                                    }
                                }
                                // Here the listener call sits outside the enabled check, so Monday
                                // taps are reported even for a disabled day, while colors and
                                // selectedDays still change only when it is enabled.
                                if (listener != null) {
                                    listener.onDayChecked(dayIndex, isCheck);
                                }
                            }
                        });
                        break;

                    case 2:
                        holder.btn_copy_tue.setTextOn(currentDays.get(k).getLabel());
                        holder.btn_copy_tue.setTextOff(currentDays.get(k).getLabel());
                        setDayState(holder.btn_copy_tue,currentDays.get(k).isSelected(), currentDays.get(k).getId());
                        holder.btn_copy_tue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                boolean isCheck = holder.btn_copy_tue.isChecked();
                                if(dayEnabled) {
                                    try {
                                        updateDayButton(isCheck, holder.btn_copy_tue, position * 7 + dayIndex, context.getString(R.string.R_1000000000188));
                                    } catch (Exception e) {
                                        AppLogger.error(logTag, e);
                                    }
                                    if (listener != null) {
                                        listener.onDayChecked(dayIndex, isCheck);
                                    }
                                }

                            }
                        });
                        break;

                    case 3:

                        holder.btn_copy_wed.setTextOn(currentDays.get(k).getLabel());
                        holder.btn_copy_wed.setTextOff(currentDays.get(k).getLabel());
                        setDayState(holder.btn_copy_wed,currentDays.get(k).isSelected(), currentDays.get(k).getId());
                        holder.btn_copy_wed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                boolean isCheck = holder.btn_copy_wed.isChecked();
                                if(dayEnabled) {
                                    try {
                                        updateDayButton(isCheck, holder.btn_copy_wed, position * 7 + dayIndex, context.getString(R.string.R_1000000000189));
                                    } catch (Exception e) {
                                        AppLogger.error(logTag, e);
                                    }
                                    if (listener != null) {
                                        listener.onDayChecked(dayIndex, isCheck);
                                    }
                                }

                            }
                        });
                        break;

                    case 4:

                        holder.btn_copy_thu.setTextOff(currentDays.get(k).getLabel());
                        holder.btn_copy_thu.setTextOn(currentDays.get(k).getLabel());
                        setDayState(holder.btn_copy_thu,currentDays.get(k).isSelected(), currentDays.get(k).getId());
                        holder.btn_copy_thu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                boolean isCheck = holder.btn_copy_thu.isChecked();
                                if(dayEnabled) {
                                    try {
                                        updateDayButton(isCheck, holder.btn_copy_thu, position * 7 + dayIndex, context.getString(R.string.R_1000000000190));
                                    } catch (Exception e) {
                                        AppLogger.error(logTag, e);
                                    }
                                    if (listener != null) {
                                        listener.onDayChecked(dayIndex, isCheck);
                                    }
                                }

                            }
                        });
                        break;

                    case 5:

                        holder.btn_copy_fri.setTextOn(currentDays.get(k).getLabel());
                        holder.btn_copy_fri.setTextOff(currentDays.get(k).getLabel());
                        setDayState(holder.btn_copy_fri,currentDays.get(k).isSelected(), currentDays.get(k).getId());
                        holder.btn_copy_fri.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                boolean isCheck = holder.btn_copy_fri.isChecked();
                                if(dayEnabled) {
                                    try {
                                        updateDayButton(isCheck, holder.btn_copy_fri, position * 7 + dayIndex, context.getString(R.string.R_1000000000191));
                                    } catch (Exception e) {
                                        AppLogger.error(logTag, e);
                                    }
                                    if (listener != null) {
                                        listener.onDayChecked(dayIndex, isCheck);
                                    }
                                }

                            }
                        });
                        break;

                    case 6:

                        holder.btn_copy_sat.setTextOn(currentDays.get(k).getLabel());
                        holder.btn_copy_sat.setTextOff(currentDays.get(k).getLabel());
                        setDayState(holder.btn_copy_sat,currentDays.get(k).isSelected(), currentDays.get(k).getId());
                        holder.btn_copy_sat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                boolean isCheck = holder.btn_copy_sat.isChecked();
                                if(dayEnabled) {
                                    try {
                                        updateDayButton(isCheck, holder.btn_copy_sat, position * 7 + dayIndex, context.getString(R.string.R_1000000000192));
                                    } catch (Exception e) {
                                        AppLogger.error(logTag, e);
                                    }
                                    if (listener != null) {
                                        listener.onDayChecked(dayIndex, isCheck);
                                    }
                                }

                            }
                        });
                        break;


                }
            }

            // Set after all toggles are bound so RecyclerView keeps this holder, whose listeners
            // capture this position, out of the pool reused for other rows.
            holder.setIsRecyclable(false);

        } catch (Exception e) {
            // Any failure while binding, such as a null day list, is logged and the row keeps
            // whatever was set before the failure.
            AppLogger.error(logTag, e);
        }

    }

    /**
     * Method to set the state of day
     *
     * @throws Exception
     */
    public void setDayState(ToggleButton button, boolean isSelected, int id) throws Exception {
        try {
            if (isSelected) {
                button.setBackgroundColor(ContextCompat.getColor(context, R.color.rsm_avail_base));
                button.setTextColor(ContextCompat.getColor(context, R.color.rsm_white_color));
                button.setSelected(true);
                // setChecked runs whatever checked-change listener the toggle holds at this moment
                // if the state changes; during a bind that is any listener left from an earlier
                // bind of the same holder.
                button.setChecked(true);
                // Removing an existing copy before adding keeps a repeated bind from adding a
                // second entry for this id; boxing to Integer makes remove take the object, not a
                // list index.
                if (selectedDays.contains(new Integer(id))) {
                    selectedDays.remove(new Integer(id));
                }
                selectedDays.add(new Integer(id));
            } else {
                // Unselected styling; the id list is left as it is.
                button.setBackgroundColor(Color.WHITE);
                button.setTextColor(ContextCompat.getColor(context, R.color.rsm_black_color));
                button.setSelected(false);
                button.setChecked(false);
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }


    /**
     * Method to update the day button
     *
     * @throws Exception
     */
    private void updateDayButton(boolean selected, ToggleButton button, int id, String daySelectionMsg) throws Exception {
        if (selected) {
            button.setBackgroundColor(ContextCompat.getColor(context, R.color.rsm_avail_base));
            button.setTextColor(ContextCompat.getColor(context, R.color.rsm_white_color));
            // Added without checking for an existing entry, so repeated checks of the same id add
            // repeated entries.
            selectedDays.add(new Integer(id));
        } else {
            button.setBackgroundColor(Color.WHITE);
            button.setTextColor(ContextCompat.getColor(context, R.color.rsm_black_color));
            // The Integer box selects remove(Object), which drops the first matching id; an int
            // argument would select removal by position instead.
            selectedDays.remove(new Integer(id));
        }
    }


    /**
     * RSMViewHolder
     */
    public class RSMViewHolder extends RecyclerView.ViewHolder {

        /**
         * Seven day toggles, Sunday to Saturday in the order the bind switch uses, plus the
         * rotation label; ButterKnife fills them all in the constructor.
         */
        @Bind(R.id.btn_copy_sun)
        ToggleButton btn_copy_sun;
        @Bind(R.id.btn_copy_mon)
        ToggleButton btn_copy_mon;
        @Bind(R.id.btn_copy_tue)
        ToggleButton btn_copy_tue;
        @Bind(R.id.btn_copy_wed)
        ToggleButton btn_copy_wed;
        @Bind(R.id.btn_copy_thu)
        ToggleButton btn_copy_thu;
        @Bind(R.id.btn_copy_fri)
        ToggleButton btn_copy_fri;
        @Bind(R.id.btn_copy_sat)
        ToggleButton btn_copy_sat;
        @Bind(R.id.rotationTv)
        TextView rotationTv;


        public RSMViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * onDayChecked receives the weekday index 0 to 6 and the toggle's new checked state, read from
     * the button when the tap is handled.
     */
    public interface RotationChangeListener{
        void onDayChecked(int id, boolean isChecked);
    }
}
