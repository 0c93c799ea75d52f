/*
 * Backs a RecyclerView with a shared list of RSMAddShiftData rows, each showing start time, end
 * time, duration and task, and lets the user edit them through popup pickers. bindItem puts click
 * listeners on each row that open a duration picker, a 12- or 24-hour clock picker or a task
 * drop-down. Their callbacks pass a change code and a minute value to applyChange, which edits the
 * row and then chains the neighbouring rows through shiftFollowing and shiftPreceding, so each row
 * starts where the previous one ends, wrapping at 1440 minutes. After a change the whole list is
 * redrawn, and some edits to the first or last row post a TimeChangedEvent on EventBus. The list
 * and the readOnly and lockFirstShift flags are static, so every adapter instance shares them, and
 * getShifts exposes the same list.
 */
package com.valmeza.android.storemanager.workpattern.associate_template.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.TimePickerPopup;
import com.valmeza.android.storemanager.commons.TaskDropDownPopup;
import com.valmeza.android.storemanager.commons.TimePickerPopup12Hour;
import com.valmeza.android.storemanager.commons.TimePickerPopup24Hour;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.login.model.RSMTaskListData;
import com.valmeza.android.storemanager.schedule.shiftdetails.adapter.RSMEditShiftAdapter;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMAddShiftData;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.workpattern.associate_template.events.TimeChangedEvent;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class RSMEditTemplateShiftAdapter extends RecyclerView.Adapter {
    /**  -------------------------------------------------------------------------
     *   CLASS: VIEW HOLDER
     *   ------------------------------------------------------------------------*/
    class RSMViewHolder
            extends RecyclerView.ViewHolder
    {
        @Bind(R.id.et_start_time)   EditText      mStartTimeET;
        @Bind(R.id.et_end_time)     EditText      mEndTimeEt;
        @Bind(R.id.et_duration)     EditText      mDurationTV;
        @Bind(R.id.et_task)         EditText      mTaskET;
        @Bind(R.id.btn_add_task)    ImageButton   mAddTaskBtn;
        @Bind(R.id.btn_del_task)    ImageButton   mDelTaskBtn;

        /**
         * Reads the enclosing adapter's editable flag, so a holder has to be created by an adapter
         * instance. Editable rows get a down-arrow drawable at the end of each field and show both
         * buttons; other rows have their fields disabled and both buttons hidden. bindItem sets
         * the button visibility again on each bind.
         */
        public RSMViewHolder(View itemView)
        {
            super(itemView);
            // Must run before the branches below, because they use the bound fields.
            ButterKnife.bind(this, itemView);

            if(editable){
                mStartTimeET.setClickable(true);
                mStartTimeET.setFocusable(true);
                mStartTimeET.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);

                mDurationTV.setClickable(true);
                mDurationTV.setFocusable(true);
                mDurationTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);

                mEndTimeEt.setClickable(true);
                mEndTimeEt.setFocusable(true);
                mEndTimeEt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);

                mTaskET.setClickable(true);
                mTaskET.setFocusable(true);
                mTaskET.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                mAddTaskBtn.setVisibility(View.VISIBLE);
                mDelTaskBtn.setVisibility(View.VISIBLE);
            } else{
                // A disabled field does not perform clicks, so the picker listeners set in
                // bindItem never open on this row.
                mStartTimeET.setEnabled(false);
                mStartTimeET.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                mDurationTV.setEnabled(false);
                mDurationTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                mEndTimeEt.setEnabled(false);
                mEndTimeEt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                mTaskET.setEnabled(false);
                mAddTaskBtn.setVisibility(View.GONE);
                mDelTaskBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Built from RSMEditShiftAdapter's simple name, so this adapter's log lines carry that name
     * between dollar signs.
     */
    private static final String         logTag           = "$" + RSMEditShiftAdapter.class.getSimpleName() + "$";
    /**
     * Parses duration text that has a minutes part, such as "02h 30m"; the h and m are quoted
     * literals, so only the digits are read.
     */
    private SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH'h' mm'm'", Locale.getDefault());
    /**
     * Used when the duration text has no "m", such as "08h".
     */
    private SimpleDateFormat hourFormat       = new SimpleDateFormat("HH'h'", Locale.getDefault());
    private PopupWindow                 popup;
    private TaskDropDownPopup taskPicker;
    /**
     * Static so getShifts can return it without an adapter; constructing another adapter replaces
     * the list that every instance reads.
     */
    private static List<RSMAddShiftData> shifts;
    private List<RSMTaskListData>       tasks;
    private Context                     context;
    private LayoutInflater              inflater;
    /**
     * When true, bindItem hides the add and delete buttons, leaves their listeners unset, and
     * resets the first row's start to minute 0.
     */
    public static boolean                      readOnly         = false;
    /**
     * Like readOnly, this resets the first row's start to 0 and blocks that row's start-time
     * picker, but unlike readOnly it leaves the duration and end pickers open.
     */
    public static boolean                      lockFirstShift       = false;
    private View inflatedView;
    /**
     * Fixed at construction; each holder's constructor reads it to make its fields active or
     * disabled.
     */
    private boolean editable;
    private RSMApplication app;
    private String loginContext;
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        return inflateViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        bindItem((RSMViewHolder) viewHolder, position);
    }

    /**
     * Keeps the caller's list by reference, so applyChange edits it in place. An exception is
     * logged and skips the assignments after it: a failed inflater lookup leaves shifts unset, and
     * a non-RSMApplication application context leaves loginContext null.
     */
    public RSMEditTemplateShiftAdapter(Context context, List<RSMAddShiftData> shifts, List<RSMTaskListData> tasks, boolean editable) {
        try {
            this.context = context;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            RSMEditTemplateShiftAdapter.shifts = shifts;
            this.tasks = tasks;
            this.editable = editable;
            this.app = (RSMApplication) this.context.getApplicationContext();

            // The TypeToken supplies the String type for the store lookup under
            // "LOGIN_CONTEXT_DATA".
            loginContext = (String) TempDataStore.getInstance().getObject(new TypeToken<String>(){}.getType(), "LOGIN_CONTEXT_DATA");
        } catch (Exception e){
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches item views itself;
     * inflatedView keeps only the most recently inflated row.
     */
    public RSMViewHolder inflateViewHolder(ViewGroup parent, int viewType){
        inflatedView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.add_shift_layout, parent, false);
        return new RSMViewHolder(inflatedView);
    }

    /**
     * Fills one row from shifts.get(position) and sets its listeners. The listeners use the
     * captured position for their first-row and last-row checks, but holder.getAdapterPosition()
     * for the row they edit. Any failure is logged and leaves the row partly set.
     */
    public void bindItem(final RSMViewHolder holder, final int position){
        try {
            final RSMAddShiftData data = shifts.get(position);
            // Visibility is set both ways on every bind because holders are reused across rows.
            if (readOnly) {
                holder.mAddTaskBtn.setVisibility(View.GONE);
                holder.mDelTaskBtn.setVisibility(View.GONE);
            } else {
                holder.mAddTaskBtn.setVisibility(View.VISIBLE);
                holder.mDelTaskBtn.setVisibility(View.VISIBLE);
            }

            // Runs after the readOnly branch, so on an editable adapter this decides the delete
            // button's visibility. With one row the button is INVISIBLE, which keeps its space but
            // takes no taps, so the last row cannot be removed.
            if (editable) {
                if (shifts.size() == 1) {
                    holder.mDelTaskBtn.setVisibility(View.INVISIBLE);
                } else {
                    holder.mDelTaskBtn.setVisibility(View.VISIBLE);
                }
            }

            // Runs on every bind of any row and resets only the start; the end shown below is
            // recomputed from start plus duration, so row 0 shows duration minutes after midnight
            // as its end.
            if (readOnly || lockFirstShift) {
                shifts.get(0).setStartTime(0);
            }

            // Both times are read after the reset above. The end is start plus duration, not the
            // stored end: start 1380 with a duration of 120 passes 1500 to formatClockTime.
            holder.mStartTimeET.setText(CommonUtils.formatClockTime(data.getStartTime(), context));
            holder.mEndTimeEt.setText(CommonUtils.formatClockTime(data.getStartTime() + data.getDuration(), context));
            holder.mTaskET.setText(data.getTaskName());
            holder.mDurationTV.setText(CommonUtils.formatMinutesAsTime(data.getDuration()));


            if (!readOnly)
                holder.mAddTaskBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // ADD inserts a row after this one. notifyDataSetChanged runs even
                            // when applyChange throws, so the list is redrawn either way.
                            applyChange("ADD", holder.getAdapterPosition(), -1);
                        } catch (Exception e) {
                            AppLogger.error(logTag, e);
                        }
                        notifyDataSetChanged();
                    }
                });

            if (!readOnly)
                holder.mDelTaskBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // DL removes this row and moves the later rows' times; the -1 time
                            // value is not read for ADD or DL.
                            applyChange("DL", holder.getAdapterPosition(), -1);
                        } catch (Exception e) {
                            AppLogger.error(logTag, e);
                        }
                        notifyDataSetChanged();
                    }
                });

            holder.mTaskET.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // Tints only the tapped field; a failure here is logged and the picker
                        // still opens.
                        highlightField(holder, holder.mTaskET);
                    } catch (Exception e) {
                        AppLogger.error(logTag, e);
                    }
                    // A new drop-down is built on each tap. A choice writes the task's name, id
                    // and activity type into the shift at the holder's current position and clears
                    // the tint.
                    taskPicker = new TaskDropDownPopup(RSMEditTemplateShiftAdapter.this.context, holder.mTaskET, tasks, 6, new TaskDropDownPopup.ItemSelectListener() {
                        @Override
                        public void onItemSelected(String option, RSMTaskListData selectedItem) {
                            holder.mTaskET.setText(selectedItem.getName());
                            holder.mTaskET.getBackground().clearColorFilter();
                            shifts.get(holder.getAdapterPosition()).setTaskName(selectedItem.getName());
                            shifts.get(holder.getAdapterPosition()).setTaskId(selectedItem.getTaskId());
                            // A null or blank activity type on the chosen task falls back to "T".
                            String activityType = CommonUtils.isNullOrBlank(selectedItem.getActivityType()) ? "T" : selectedItem.getActivityType();
                            shifts.get(holder.getAdapterPosition()).setActivityType(activityType);
                        }
                    });
                }
            });

            holder.mStartTimeET.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Row 0's start is blocked when readOnly or lockFirstShift is set; any other
                    // row, or row 0 with both flags false, opens a picker.
                    if ((position != 0) || (!readOnly && !lockFirstShift)) {

                        try {
                            highlightField(holder, holder.mStartTimeET);
                        } catch (Exception e) {
                            AppLogger.error(logTag, e);
                        }
                        // A true DATE_TIME_FORMAT value in TempDataStore picks the 24-hour picker,
                        // otherwise the 12-hour one; both callbacks do the same work.
                        if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")) {
                            popup = new TimePickerPopup24Hour(RSMEditTemplateShiftAdapter.this.context, holder.mStartTimeET, 6, new TimePickerPopup24Hour.TimePicker24HourListener() {
                                @Override
                                public void onTimeSet(final String time, EditText activity) {
                                    holder.mStartTimeET.setText(time);
                                    holder.mStartTimeET.getBackground().clearColorFilter();

                                    try {
                                        // The picked text becomes minutes with parseTimeToMinutes,
                                        // and the ST change moves this row and chains the rows
                                        // before and after it.
                                        applyChange("ST", holder.getAdapterPosition(), CommonUtils.parseTimeToMinutes(time, context));
                                    } catch (Exception e) {
                                        AppLogger.error(logTag, e);
                                    }
                                    notifyDataSetChanged();

                                    // Uses the position captured at bind time. The event reports
                                    // the picked start together with row 0's stored end after the
                                    // change.
                                    if (position == 0) {
                                        TimeChangedEvent timeChangedEvent = new TimeChangedEvent();
                                        timeChangedEvent.setStartTime(CommonUtils.parseTimeToMinutes(time, context));
                                        timeChangedEvent.setEndTime(shifts.get(0).getEndTime());
                                        EventBus.getDefault().post(timeChangedEvent);
                                    }
                                }
                            });

                        } else {
                            popup = new TimePickerPopup12Hour(RSMEditTemplateShiftAdapter.this.context, holder.mStartTimeET, 6, new TimePickerPopup12Hour.TimePicker12HourListener() {
                                @Override
                                public void onTimeSet(final String time, EditText activity) {
                                    holder.mStartTimeET.setText(time);
                                    holder.mStartTimeET.getBackground().clearColorFilter();

                                    try {
                                        applyChange("ST", holder.getAdapterPosition(), CommonUtils.parseTimeToMinutes(time, context));
                                    } catch (Exception e) {
                                        AppLogger.error(logTag, e);
                                    }
                                    notifyDataSetChanged();

                                    if (position == 0) {
                                        TimeChangedEvent timeChangedEvent = new TimeChangedEvent();
                                        timeChangedEvent.setStartTime(CommonUtils.parseTimeToMinutes(time, context));
                                        timeChangedEvent.setEndTime(shifts.get(0).getEndTime());
                                        EventBus.getDefault().post(timeChangedEvent);
                                    }
                                }
                            });

                        }
                    }
                }
            });

            holder.mDurationTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Row 0's duration is blocked only by readOnly, not by lockFirstShift.
                    if ((position != 0) || (!readOnly)) {
                        try {
                            highlightField(holder, holder.mDurationTV);
                        } catch (Exception e) {
                            AppLogger.error(logTag, e);
                        }
                        popup = new TimePickerPopup(RSMEditTemplateShiftAdapter.this.context, holder.mDurationTV, 6, new TimePickerPopup.OnTimeSelectedListener() {
                            @Override
                            public void onTimeSelected(String selectedTime, EditText timeEditText) {
                                holder.mDurationTV.getBackground().clearColorFilter();

                                try {
                                    int mins = 0;
                                    if (selectedTime.contains("m")) {
                                        // Text containing "m" is parsed with hourMinuteFormat,
                                        // anything else with hourFormat, and
                                        // CommonUtils.getMinutesOfDay turns the Date into minutes.
                                        mins = CommonUtils.getMinutesOfDay(hourMinuteFormat.parse(selectedTime));
                                    } else {
                                        mins = CommonUtils.getMinutesOfDay(hourFormat.parse(selectedTime));
                                    }
                                    // A result of 0 becomes 12 * 60 = 720 minutes, so this picker
                                    // never sets a zero duration.
                                    if (mins == 0) {
                                        mins = 12 * 60;
                                    }
                                    applyChange("DR", holder.getAdapterPosition(), mins);
                                    // For the last row the event carries its start, start plus
                                    // duration without wrapping at 1440, and the duration; it is
                                    // posted before the redraw.
                                    if(position == shifts.size() - 1) {
                                        TimeChangedEvent timeChangedEvent = new TimeChangedEvent();
                                        timeChangedEvent.setStartTime(shifts.get(shifts.size() - 1).getStartTime());
                                        timeChangedEvent.setEndTime(shifts.get(shifts.size() - 1).getStartTime() + shifts.get(shifts.size() - 1).getDuration());
                                        timeChangedEvent.setDuration(shifts.get(shifts.size() - 1).getDuration());
                                        EventBus.getDefault().post(timeChangedEvent);
                                    }
                                    notifyDataSetChanged();
                                } catch (Exception ex) {
                                    // A parse or change failure is printed instead of going to
                                    // AppLogger, and it skips both the event and the redraw.
                                    ex.printStackTrace();
                                }

                            }
                        });
                    }
                }
            });

            holder.mEndTimeEt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same rule as the duration field: row 0 is blocked only when readOnly.
                    if ((position != 0) || (!readOnly)) {
                        try {
                            highlightField(holder, holder.mEndTimeEt);
                        } catch (Exception e) {
                            AppLogger.error(logTag, e);
                        }
                        if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")) {
                            popup = new TimePickerPopup24Hour(RSMEditTemplateShiftAdapter.this.context, holder.mEndTimeEt, position, new TimePickerPopup24Hour.TimePicker24HourListener() {
                                @Override
                                public void onTimeSet(final String time, EditText activity) {
                                    holder.mEndTimeEt.setText(time);
                                    holder.mEndTimeEt.getBackground().clearColorFilter();

                                    try {
                                        // ET sets this row's end and recomputes its duration, and
                                        // the rows after it follow; the rows before it are not
                                        // touched.
                                        applyChange("ET", holder.getAdapterPosition(), CommonUtils.parseTimeToMinutes(time, context));
                                    } catch (Exception e) {
                                        AppLogger.error(logTag, e);
                                    }
                                    notifyDataSetChanged();
                                    // For the last row the event spans from the first row's start
                                    // to the picked end time.
                                    if(position == shifts.size() - 1) {
                                        TimeChangedEvent timeChangedEvent = new TimeChangedEvent();
                                        timeChangedEvent.setStartTime(shifts.get(0).getStartTime());
                                        timeChangedEvent.setEndTime(CommonUtils.parseTimeToMinutes(time, context));
                                        EventBus.getDefault().post(timeChangedEvent);
                                    }
                                }
                            });

                        } else {
                            popup = new TimePickerPopup12Hour(RSMEditTemplateShiftAdapter.this.context, holder.mEndTimeEt, position, new TimePickerPopup12Hour.TimePicker12HourListener() {
                                @Override
                                public void onTimeSet(final String time, EditText activity) {
                                    holder.mEndTimeEt.setText(time);
                                    holder.mEndTimeEt.getBackground().clearColorFilter();

                                    try {
                                        applyChange("ET", holder.getAdapterPosition(), CommonUtils.parseTimeToMinutes(time, context));
                                    } catch (Exception e) {
                                        AppLogger.error(logTag, e);
                                    }
                                    notifyDataSetChanged();
                                    if(position == shifts.size() - 1) {
                                        TimeChangedEvent timeChangedEvent = new TimeChangedEvent();
                                        timeChangedEvent.setStartTime(shifts.get(0).getStartTime());
                                        timeChangedEvent.setEndTime(CommonUtils.parseTimeToMinutes(time, context));
                                        EventBus.getDefault().post(timeChangedEvent);
                                    } 
                                }
                            });

                        }
                    }

                }
            });
        } catch (Exception e){
            AppLogger.error(logTag, e);
        }
    }

    /**  -------------------------------------------------------------------------
     *   METHOD: APPLY INPUT CHANGE TO TABLE DATA
     *   ------------------------------------------------------------------------*/
    public void applyChange(String change, int position, int timeSelection) throws Exception {
        // Applies one edit named by change: ST start, ET end, DR duration, DL delete, ADD insert.
        // timeSelection is in minutes and only ST, ET and DR read it; any other code does nothing.
        // shiftCount is taken before any removal or insert. A position outside the list, such as
        // RecyclerView.NO_POSITION (-1) from getAdapterPosition, makes the get below throw.
        int shiftCount = shifts.size();
        RSMAddShiftData entry = shifts.get(position);

        //  Apply Start Time
        if ("ST".equals(change))
        {
            // The row keeps its duration. A pick of 1380 with a duration of 120 gives 1500,
            // wrapped to 60; the checks use > 1440, so exactly 1440 stays unwrapped.
            int newEndTime      = entry.getDuration() + timeSelection;
            if (newEndTime > 1440) newEndTime %= 1440;
            if (timeSelection > 1440) timeSelection %= 1440;
            entry.setStartTime(timeSelection);
            entry.setEndTime(newEndTime);
            // Chains in both directions around the edited row: later rows keep their durations and
            // move after it, earlier rows keep theirs and end where it starts.
            shiftFollowing(newEndTime, position, shiftCount);
            shiftPreceding(timeSelection, position);
        }

        //  Apply Ending Time
        else if ("ET".equals(change))
        {
            int startTime   = entry.getStartTime();
            // An end earlier than the start counts as the next day: start 1320 and end 60 give 60
            // + (1440 - 1320) = 180 minutes.
            int dur         = timeSelection - startTime;
            if(dur < 0)
                dur = timeSelection + (1440 - startTime) + 0;
            if (timeSelection > 1440) timeSelection %= 1440;
            entry.setEndTime(timeSelection);
            entry.setDuration(dur);
            shiftFollowing(timeSelection, position, shiftCount);
        }

        //  Apply Total Time
        else if ("DR".equals(change))
        {
            // For a non-negative duration the end is start plus duration: start 1320 plus 180
            // gives 1500, stored as 60. The negative branch works out to 1440 + timeSelection.
            int startTime   = entry.getStartTime();
            int newEndTime  = startTime + timeSelection;
            int newDuration = 0;
            if (timeSelection < 0)
                newDuration = 1440 - startTime + newEndTime;
            else
                newDuration = timeSelection;
            if (newEndTime > 1440) newEndTime %= 1440;
            entry.setEndTime(newEndTime);
            entry.setDuration(newDuration);
            shiftFollowing(newEndTime, position, shiftCount);
        }

        //  Remove Row #
        else if ("DL".equals(change))
        {
            // Walks the list once. Rows before position only record their end, the row at position
            // is removed through the iterator, and each row after it restarts at the running end
            // and keeps its duration. Rows ending at 480, 600 and 720 with 120 minutes each:
            // removing index 1 moves the third row to 480–600.
            int index = 0;
            int endTime = 0;
            for (Iterator<RSMAddShiftData> iterator = shifts.iterator(); iterator.hasNext(); ) {
                RSMAddShiftData value = iterator.next();
                if(index < position){
                    index++;
                    endTime = value.getEndTime();
                    continue;
                } else if(index == position){
                    iterator.remove();
                    index++;
                    continue;
                }

                // Removing row 0 leaves the later rows' times unchanged, since there is no earlier
                // end to chain from.
                if (position > 0 && position != shiftCount) {
                    int end = value.getDuration() + endTime;
                    if (end > 1440) end %= 1440;
                    if (endTime > 1440) endTime %= 1440;
                    value.setStartTime(endTime);
                    value.setEndTime(end);
                    endTime = end;
                }
            }
        } else if ("ADD".equals(change))
        {
            // The new row takes the activity type of the list's current last row, not of the row
            // it follows.
            ListIterator<RSMAddShiftData> itr = shifts.listIterator();
            String actType = "";
            if(!UrlSettings.isEmptyList(shifts)){
                actType = shifts.get(shifts.size() - 1).getActivityType();
            }
            int count = 0;
            while(itr.hasNext())
            {
                RSMAddShiftData nextData = itr.next();
                if(count > position){
                    count++;
                    continue;
                }

                int endTime = nextData.getEndTime();
                if(count == position){
                    // ListIterator.add places the new row right after the one next() just
                    // returned. It gets actType, this row's end time passed twice, and zero or
                    // empty for the other values.
                    itr.add(new RSMAddShiftData(0, actType, endTime, endTime, 0, "", 0, 0, 0, 0, 0, 0, 0, 0, "", ""));
                    // Stops after the single insert; the rows after it are left as they were.
                    return;
                }
                count++;
            }




        }
    }

    /**  -------------------------------------------------------------------------
     *   UPDATE SHIFTS FOLLOWING AFTER A CHANGE IN A PARTICULAR INDEX
     *   ------------------------------------------------------------------------*/
    private void shiftFollowing (int endTime, int position, int shiftCount) throws Exception
    {

        // Sets each row after position to start at the running end and end at its start plus
        // duration, then carries that end forward. Ends are not wrapped here: a running end of
        // 1380 and a 120-minute row give an end of 1500.
        for (int i = position + 1; i < shiftCount; i++)
        {
            RSMAddShiftData entry   = shifts.get(i);
            entry.setStartTime(endTime);
            entry.setEndTime(entry.getStartTime() + entry.getDuration() );

            endTime                 = entry.getEndTime();
        }
    }


    /**  -------------------------------------------------------------------------
     *   UPDATE SHIFTS PRECEEDING AFTER A CHANGE IN A PARTICULAR INDEX
     *   ------------------------------------------------------------------------*/
    private void shiftPreceding (int startTime, int position)  throws Exception
    {

        // Walks back from position - 1 to row 0. Each row ends at the running start, and its start
        // becomes end minus duration, with 1440 added once if negative. That start carries on to
        // the row before it: an edited start of 60 and a 120-minute previous row give that row
        // 1380–60.
        for (int i=position-1; i>=0; i--)
        {
            RSMAddShiftData entry    = shifts.get(i);
            if (startTime > 1440 ) startTime %= 1440;
            entry.setEndTime(startTime);
            int shiftStart = entry.getEndTime() - entry.getDuration();
            if(shiftStart > 1440) shiftStart %= 1440;
            if(shiftStart < 0) shiftStart += 1440;
            entry.setStartTime(shiftStart);
            startTime                = entry.getStartTime();
        }
    }


    /**  -------------------------------------------------------------------------
     *   METHOD: HIGHLIGHTS INPUT FIELD FOR INPUT CHANGED ROW
     *   ------------------------------------------------------------------------*/
    private void highlightField (RSMViewHolder holder, EditText caller) throws Exception
    {
        // Clears all four fields first, so only the caller keeps the primary-colour tint; the bind
        // and callbacks clear it again after a pick.
        holder.mTaskET.getBackground().clearColorFilter();
        holder.mStartTimeET.getBackground().clearColorFilter();
        holder.mEndTimeEt.getBackground().clearColorFilter();
        holder.mDurationTV.getBackground().clearColorFilter();
        caller.getBackground().setColorFilter(context.getResources().getColor(R.color.rsm_colorPrimary), PorterDuff.Mode.SRC_IN);
    }

    @Override
    public int getItemCount() {
        // Follows the static list, so rows that applyChange adds or removes show up once
        // notifyDataSetChanged runs.
        return shifts.size();
    }

    /**
     * Returns the list object itself, so callers read and change the same rows the adapter edits.
     */
    public static List<RSMAddShiftData> getShifts() {
        return shifts;
    }
}
