/*
 * Backs an editable list of consecutive shift segments, one row per RSMAddShiftData, each showing
 * task, start, end and duration, with times held as minutes of the day (0 to 1440). Tapping a
 * field opens a task or time popup, and its callback routes the change through applyChange.
 * applyChange updates that segment and then chains start and end times forward and, for start
 * changes, backward, so that each segment starts where the previous one ends. Add and delete
 * buttons insert or remove segments the same way, and notifyDataSetChanged then rebinds every row
 * from the updated list. The list is held in a static field, so getShifts hands the live, edited
 * list to other code.
 */
package com.valmeza.android.storemanager.openshifts.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.TaskDropDownPopup;
import com.valmeza.android.storemanager.commons.TimePickerPopup;
import com.valmeza.android.storemanager.commons.TimePickerPopup12Hour;
import com.valmeza.android.storemanager.commons.TimePickerPopup24Hour;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.login.model.RSMTaskListData;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMAddShiftData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

/**
 * Adapter for Open Shift.
 */
public class RSMAddOpenShiftAdapter extends RecyclerView.Adapter {

    /** Log tag for logging*. */
    private static final String logTag = "$" + RSMAddOpenShiftAdapter.class.getSimpleName() + "$";

    /** Minutes in a day. */
    private static final int MINUTES_OF_DAY = 1440;
    /** Duration, in minutes, used when the picked duration is zero. */
    private static final int HALF_DAY_MINUTES = 720;
    /** Minute offset of the start of the day. */
    private static final int MINUTES_OF_START = 0;


    /**
     * RecyclerView only ever receives holders from onCreateViewHolder, which always builds an
     * RSMViewHolder, so the cast holds.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        bindRow((RSMViewHolder) viewHolder, position);

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRow(parent, viewType);
    }


    /**
     * Parses duration strings from the duration popup, for example "02h 30m"; hourFormat covers
     * strings with only hours, such as "08h".
     */
    private SimpleDateFormat minuteFormat = new SimpleDateFormat("HH'h' mm'm'", Locale.getDefault());
    private SimpleDateFormat hourFormat = new SimpleDateFormat("HH'h'", Locale.getDefault());


    /**
     * Instantiates a new rSM add open shift adapter.
     *
     * @param context the context
     * @param openShifts the open shifts
     * @param taskList the task list
     */
    public RSMAddOpenShiftAdapter(Context context, List<RSMAddShiftData> openShifts, List<RSMTaskListData> taskList) {

        this.context = context;
        this.taskList = taskList;
        // Stored in a static field, so each new adapter replaces the list that getShifts and every
        // existing instance read.
        shifts = openShifts;

    }

    /** The last inflated view. */
    private View lastInflatedView;

    /**
     * The Class RSMViewHolder.
     *
     */
    class RSMViewHolder extends RecyclerView.ViewHolder {

        /** The m task et. */
        @Bind( R.id.et_task) EditText mTaskET;
        /** The m start time et. */
        @Bind(R.id.et_start_time) EditText mStartTimeET;
        /** The m endt time et. */
        @Bind(R.id.et_end_time)   EditText mEndtTimeEt;
        /** The m duration et. */
        @Bind(R.id.et_duration)   EditText mDurationET;

        /** The m add task btn. */
        @Bind(R.id.btn_add_task)  ImageButton mAddTaskBtn;
        /** The m del task btn. */
        @Bind(R.id.btn_del_task)  ImageButton mDelTaskBtn;

        /**
         * Instantiates a new rSM view holder.
         *
         * @param itemView the item view
         */
        public RSMViewHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields through the generated ViewBinder; a layout without one of the
            // six ids fails here.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Creates the row.
     *
     * @param viewGroup the view group
     * @param row the row
     * @return the rSM view holder
     */
    public RSMViewHolder createRow(ViewGroup viewGroup, int row) {

        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // lastInflatedView is only assigned here and holds the most recently created row view.
        lastInflatedView = inflater.inflate(R.layout.add_shift_layout, viewGroup, false);
        return new RSMViewHolder(lastInflatedView);

    }

    /** The task list. */
    private List<RSMTaskListData> taskList;
    /** The context. */
    private Context context;
    /** The shift changed. */
    private boolean shiftChanged = false;

    /**
     * Bind row.
     *
     * @param viewHolder the view holder
     * @param position the position
     */
    public void bindRow(RSMViewHolder viewHolder, int position) {

        // Any exception while binding is logged at the end of the method and the row is left
        // partly bound instead of crashing the list.
        try {
            final RSMAddShiftData shift = shifts.get(position);
            final int pos = position;

            // The delete button is hidden while only one segment exists, so the list cannot be
            // emptied from the UI.
            if(shifts.size() == 1) {

                viewHolder.mDelTaskBtn.setVisibility(View.INVISIBLE);

            } else {

                viewHolder.mDelTaskBtn.setVisibility(View.VISIBLE);
            }

            viewHolder.mStartTimeET.setText(CommonUtils.formatClockTime(shift.getStartTime(), context));
            // End is derived from start plus duration and wrapped past midnight, for example start
            // 1380 (23:00) with duration 120 gives 1500, which wraps to 60 (01:00); a sum of
            // exactly 1440 is not wrapped because the test is strictly greater than.
            int endTime = (shift.getStartTime() + shift.getDuration());

            // Wrap into the next day's minutes.
            if(endTime > MINUTES_OF_DAY) {

                endTime = endTime % MINUTES_OF_DAY;

            }

            viewHolder.mEndtTimeEt.setText(CommonUtils.formatClockTime(endTime, context));

            if(shiftChanged) {

                viewHolder.mTaskET.setText(shift.getTaskName());

            } else {

                shifts.get(pos).setActivityType(shift.getActivityType());
                viewHolder.mTaskET.setText(shift.getTaskName());

            }

            // Duration is recomputed from the two formatted texts rather than read from the model,
            // so it reflects the clock values as displayed.
            int startTime = CommonUtils.parseTimeToMinutes(viewHolder.mStartTimeET.getText().toString(), context);
            int endTImeMinutes = CommonUtils.parseTimeToMinutes(viewHolder.mEndtTimeEt.getText().toString(), context);
            int duration = endTImeMinutes - startTime;

            // An end earlier than the start means the segment crosses midnight, for example start
            // 1380 and end 60 give -1320, corrected to (1440 - 1380) + 60 - 0 = 120.
            if(duration < 0) {

                duration =  ( MINUTES_OF_DAY - startTime ) + endTImeMinutes - MINUTES_OF_START;
            }

            viewHolder.mDurationET.setText(CommonUtils.formatMinutesAsColonTime(duration));

            // Both button handlers mark shiftChanged and rebuild the whole list, because adding or
            // removing a segment shifts the positions and times of other rows.
            viewHolder.mAddTaskBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    shiftChanged = true;
                    // getAdapterPosition is read at click time rather than using pos, since the
                    // row may have moved after earlier adds or deletes; -1 is an unused time value
                    // for ADD and DL.
                    applyChange("ADD", viewHolder.getAdapterPosition(), - 1);
                    notifyDataSetChanged();
                }
            });

            viewHolder.mDelTaskBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    shiftChanged = true;
                    applyChange("DL", viewHolder.getAdapterPosition(), - 1);
                    notifyDataSetChanged();

                }
            });

            viewHolder.mTaskET.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    highlightField(viewHolder, viewHolder.mTaskET);
                    // pos, captured at bind time, is passed to the popup, while the selection
                    // callback writes to the model at the holder's current adapter position.
                    new TaskDropDownPopup(context, viewHolder.mTaskET, taskList, pos, new TaskDropDownPopup.ItemSelectListener() {
                        @Override
                        public void onItemSelected(String parentPick, RSMTaskListData data) {

                            viewHolder.mTaskET.setText(data.getName());
                            viewHolder.mTaskET.getBackground().clearColorFilter();
                            shifts.get(viewHolder.getAdapterPosition()).setTaskId(data.getTaskId());
                            // A task with a blank activity type is stored with type "T".
                            String activityType = (UrlSettings.isBlankString(data.getActivityType())) ? "T" : data.getActivityType();
                            shifts.get(viewHolder.getAdapterPosition()).setActivityType(activityType);
                        }
                    });
                }
            });


            viewHolder.mStartTimeET.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    highlightField(viewHolder, viewHolder.mStartTimeET);

                    // The stored DATE_TIME_FORMAT flag picks the 24-hour picker when true and the
                    // 12-hour picker otherwise; both callbacks do the same work.
                    if(TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")) {
                        new TimePickerPopup24Hour(context, viewHolder.mStartTimeET, pos, new TimePickerPopup24Hour.TimePicker24HourListener() {
                            @Override
                            public void onTimeSet(String s, EditText editTextView) {


                                viewHolder.mStartTimeET.setText(s);
                                viewHolder.mStartTimeET.getBackground().clearColorFilter();
                                // The picked text is parsed back to minutes, and applyChange moves
                                // this segment's start, keeping its duration, and rechains the
                                // neighbouring segments in both directions.
                                applyChange("ST", viewHolder.getAdapterPosition(), CommonUtils.parseTimeToMinutes(s, context));
                                notifyDataSetChanged();

                            }
                        });
                    } else {
                        new TimePickerPopup12Hour(context, viewHolder.mStartTimeET, pos, new TimePickerPopup12Hour.TimePicker12HourListener() {
                            @Override
                            public void onTimeSet(String s, EditText editTextView) {


                                viewHolder.mStartTimeET.setText(s);
                                viewHolder.mStartTimeET.getBackground().clearColorFilter();
                                applyChange("ST", viewHolder.getAdapterPosition(), CommonUtils.parseTimeToMinutes(s, context));
                                notifyDataSetChanged();

                            }
                        });
                    }
                }
            });

            viewHolder.mDurationET.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    highlightField(viewHolder, viewHolder.mDurationET);
                    new TimePickerPopup(context, viewHolder.mDurationET, pos, new TimePickerPopup.OnTimeSelectedListener() {
                        @Override
                        public void onTimeSelected(String s, EditText editTextView) {

                            viewHolder.mDurationET.getBackground().clearColorFilter();

                            try {

                                int duration = 0;
                                // Strings containing "m" carry minutes and use minuteFormat;
                                // others hold only hours and use hourFormat. The minute count
                                // comes from CommonUtils.getMinutesOfDay on the parsed value.
                                if(s.contains("m")) {

                                    duration = CommonUtils.getMinutesOfDay(minuteFormat.parse(s));
                                } else {

                                    duration = CommonUtils.getMinutesOfDay(hourFormat.parse(s));
                                }

                                // A picked duration of zero is replaced by 720 minutes, so a
                                // segment is never given zero length from this picker.
                                if(duration == 0) {

                                    duration = HALF_DAY_MINUTES;
                                }
                                applyChange("DR", viewHolder.getAdapterPosition(), duration);
                                notifyDataSetChanged();

                            } catch (Exception exp) {

                                exp.printStackTrace();
                            }

                        }
                    });
                }
            });

            viewHolder.mEndtTimeEt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    highlightField(viewHolder, viewHolder.mEndtTimeEt);

                    if(TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")) {
                        new TimePickerPopup24Hour(context, viewHolder.mEndtTimeEt, pos, new TimePickerPopup24Hour.TimePicker24HourListener() {
                            @Override
                            public void onTimeSet(String s, EditText editTextView) {

                                viewHolder.mEndtTimeEt.setText(s);
                                viewHolder.mEndtTimeEt.getBackground().clearColorFilter();
                                // Changing the end keeps the start fixed and recomputes duration,
                                // so only the following segments are rechained.
                                applyChange("ET", viewHolder.getAdapterPosition(), CommonUtils.parseTimeToMinutes(s, context));
                                notifyDataSetChanged();

                            }
                        });
                    } else {
                        new TimePickerPopup12Hour(context, viewHolder.mEndtTimeEt, pos, new TimePickerPopup12Hour.TimePicker12HourListener() {
                            @Override
                            public void onTimeSet(String s, EditText editTextView) {

                                viewHolder.mEndtTimeEt.setText(s);
                                viewHolder.mEndtTimeEt.getBackground().clearColorFilter();
                                applyChange("ET", viewHolder.getAdapterPosition(), CommonUtils.parseTimeToMinutes(s, context));
                                notifyDataSetChanged();

                            }
                        });
                    }



                }
            });

        } catch (Exception exp) {

            // The tag is built from this class name wrapped in "$" characters.
            AppLogger.error(logTag, exp);
        }

    }

    /**
     * Highlight field.
     *
     * @param viewHolder the view holder
     * @param editText the edit text
     */
    private void highlightField(RSMViewHolder viewHolder, EditText editText) {

        // All four fields are cleared first so only one field at a time shows the primary-colour
        // tint; each popup callback clears it again after a pick.
        viewHolder.mTaskET.getBackground().clearColorFilter();
        viewHolder.mStartTimeET.getBackground().clearColorFilter();
        viewHolder.mEndtTimeEt.getBackground().clearColorFilter();
        viewHolder.mDurationET.getBackground().clearColorFilter();
        // SRC_IN replaces the background's colour with the primary colour while keeping the
        // background's shape.
        editText.getBackground().setColorFilter(context.getResources().getColor(R.color.rsm_colorPrimary), PorterDuff.Mode.SRC_IN);
    }

    /**
     * Apply change.
     *
     * @param changeType the change type
     * @param pos the pos
     * @param duration the duration
     */
    private void applyChange(String changeType, int pos, int duration) {

        // size is read before any insert or removal, so it is the pre-edit list length.
        int size = shifts.size();
        RSMAddShiftData shift = shifts.get(pos);

        if("ST".equals(changeType)) {

            // Here duration holds the new start minute, and the end is old length plus new start,
            // for example length 240 and start 600 give end 840.
            int endTime = shift.getDuration() + duration;
            if(endTime > MINUTES_OF_DAY)  endTime = (endTime) % MINUTES_OF_DAY;
            duration = (duration > MINUTES_OF_DAY) ? duration % MINUTES_OF_DAY : duration;
            shift.setStartTime(duration);
            shift.setEndTime(endTime);
            // Following segments now start at 840 in the example above, and preceding segments are
            // walked back from start 600.
            propagateForward(endTime, pos, size);
            propagateBackward(duration, pos);
            return;
        }

        if("ET".equals(changeType)) {

            int startTime = shift.getStartTime();
            // Here duration holds the new end minute; length is end minus the unchanged start, for
            // example start 540 and end 1020 give 480.
            int newDuration = duration - startTime;
            // A negative result means the end falls after midnight, for example start 1320 and end
            // 120 give (1440 - 1320) + 120 - 0 = 240.
            if(newDuration < 0) newDuration = (MINUTES_OF_DAY - startTime) + duration - MINUTES_OF_START;
            duration = (duration > MINUTES_OF_DAY) ? (duration) % MINUTES_OF_DAY : duration;
            shift.setEndTime(duration);
            shift.setDuration(newDuration);

            propagateForward(duration, pos, size);
            return;
        }

        // Here duration is the new length; end is start plus length, wrapped past 1440, for
        // example start 1200 and length 360 give 1560, stored as 120.
        if("DR".equals(changeType)) {

            int startTime = shift.getStartTime();
            int endTime = duration + startTime;
            int newDuration = duration;
            if(duration < 0) newDuration = MINUTES_OF_DAY - startTime + endTime - MINUTES_OF_START;
            if(endTime > MINUTES_OF_DAY) endTime = (endTime) % MINUTES_OF_DAY;
            shift.setEndTime(endTime);
            shift.setDuration(newDuration);

            propagateForward(endTime, pos, size);
            return;
        }

        // Walks the list once: rows before pos only record their end time, the row at pos is
        // removed through the iterator, and later rows are rechained from the recorded end.
        if("DL".equals(changeType)) {

            int endTime = 0;
            int idx = 0;
            for (Iterator<RSMAddShiftData> shiftsIterator = shifts.iterator(); shiftsIterator.hasNext(); ) {
                RSMAddShiftData shiftData = shiftsIterator.next();
                // After this branch, endTime holds the end of the row just before the deleted one.
                if(idx < pos) {

                    endTime = shiftData.getEndTime();
                    idx ++;
                    continue;
                }

                if(idx == pos) {

                    shiftsIterator.remove();
                    idx++;
                    continue;
                }

                // Because pos is below the pre-removal size, only pos > 0 decides; deleting the
                // first row leaves the later rows' times as they were.
                if(pos > 0 && pos != size) {

                    // Each later row keeps its length and starts where the previous one ended, for
                    // example previous end 600 and length 120 give 600 to 720.
                    int end = shiftData.getDuration() + endTime;
                    if(end > MINUTES_OF_DAY) end = (end) % MINUTES_OF_DAY;
                    if(endTime > MINUTES_OF_DAY) endTime = (endTime) % MINUTES_OF_DAY;
                    shiftData.setStartTime(endTime);
                    shiftData.setEndTime(end);

                    endTime = end;
                }

            }
            return;
        }

        // Inserts a new segment directly after the row at pos, built with that row's end time
        // passed twice and zero or empty values otherwise; later rows are not rechained.
        if("ADD".equals(changeType)) {

            int endTime = 0;
            int idx = 0;
            for (ListIterator<RSMAddShiftData> shiftsIterator = shifts.listIterator(); shiftsIterator.hasNext(); ) {

                RSMAddShiftData shiftData = shiftsIterator.next();
                if(idx > pos) continue;
                endTime = shiftData.getEndTime();

                if(idx == pos) {

                    // ListIterator.add places the new item before the element the next call to
                    // next would return, which is right after the current row; the loop then
                    // stops.
                    shiftsIterator.add(new RSMAddShiftData(0, "", endTime, endTime, 0, "", 0, 0, 0, 0, 0, 0, 0, 0, "", ""));
                    break;
                }
                idx ++;

            }
        }
    }

    /**
     * Propagate forward.
     *
     * @param endTime the end time
     * @param pos the pos
     * @param size the size
     */
    private void propagateForward(int endTime, int pos, int size) {

        pos = pos + 1;

        while(pos < size) {

            RSMAddShiftData data = shifts.get(pos);

            // Start values above 1440 are wrapped into the day, for example 1500 becomes 60.
            int newTime = endTime  > MINUTES_OF_DAY ? endTime % MINUTES_OF_DAY : endTime;
            data.setStartTime(newTime);

            int newEndTime = data.getStartTime() + data.getDuration();
            if(newEndTime > MINUTES_OF_DAY) newEndTime = (newEndTime) % MINUTES_OF_DAY;

            data.setEndTime(newEndTime);
            pos = pos + 1;

            endTime = data.getEndTime();

        }

    }

    /**
     * Propagate backward.
     *
     * @param startTime the start time
     * @param pos the pos
     */
    private void propagateBackward(int startTime, int pos) {

        pos = pos - 1;

        while(pos >= 0) {

            RSMAddShiftData data = shifts.get(pos);

            int newTime = startTime  > MINUTES_OF_DAY ? startTime % MINUTES_OF_DAY : startTime;
            data.setEndTime(newTime);

            // Starts before midnight are wrapped by adding 1440, for example end 600 with length
            // 720 gives -120, stored as 1320.
            int newStartTime = data.getEndTime() - data.getDuration();
            if(newStartTime > MINUTES_OF_DAY) newStartTime = (newStartTime) % MINUTES_OF_DAY;
            if(newStartTime < 0) newStartTime = newStartTime + MINUTES_OF_DAY;

            data.setStartTime(newStartTime);
            pos = pos - 1;

            startTime = data.getStartTime();

        }

    }

    @Override
    public int getItemCount() {
        return shifts.size();
    }

    /** The shifts. */
    private static List<RSMAddShiftData> shifts;

    /**
     * Gets the shifts.
     *
     * @return the shifts
     */
    public static List<RSMAddShiftData> getShifts() {
        // Returns the live static list edited by every adapter instance, not a copy.
        return shifts;
    }

}
