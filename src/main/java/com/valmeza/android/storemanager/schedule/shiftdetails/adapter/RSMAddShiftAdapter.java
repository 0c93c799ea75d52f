/*
 * Shows an editable list of back-to-back shift segments, each with a start, end, duration and
 * task, and keeps them chained so that each segment starts where the one before it ends. Times are
 * minutes of the day and wrap at 1440. Every click handler set up in bindItem changes the model
 * through applyTimeChange, which rewrites the touched row and pushes times forward (and, for a
 * start change, backward), then calls notifyDataSetChanged so bindItem redraws every row. The list
 * is held in a static field, so getShifts returns whatever list the most recently built adapter
 * was given.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.adapter;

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

public class RSMAddShiftAdapter extends RecyclerView.Adapter {

    /**
     * Wraps the simple class name in dollar signs, giving "$RSMAddShiftAdapter$".
     */
    private static final String logTag = "$" + RSMAddShiftAdapter.class.getSimpleName() + "$";

    private Context mContext;
    /**
     * Starts false and is set true only by the add and delete buttons, never reset; once true,
     * bindItem shows the stored end time and duration instead of deriving them from start plus
     * duration.
     */
    private boolean userEdited = false;

    /**
     * Shifts list
     */
    private static List<RSMAddShiftData> mAddShifts;
    /**
     * Task list
     */
    private List<RSMTaskListData> mTaskList;

    /**
     * Parses duration picker text that has a minutes part, such as "02h 30m"; hourFormat below
     * handles the hours-only form such as "05h".
     */
    private SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH'h' mm'm'", Locale.getDefault());

    private SimpleDateFormat hourFormat = new SimpleDateFormat("HH'h'", Locale.getDefault());

    /**
     * Construct an adapter for extra shift option
     *
     * @param shifts Data source
     */
    public RSMAddShiftAdapter(Context context, List<RSMAddShiftData> shifts, List<RSMTaskListData> taskList) {
        // The shift list is kept by reference in a static field, so every edit here changes the
        // caller's list and is visible through getShifts.
        this.mContext = context;
        this.mTaskList = taskList;
        mAddShifts = shifts;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindItem((RSMViewHolder) holder, position);
    }

    /**
     * Initialize the view holder
     *
     * @param parent   parent
     * @param viewType view type
     * @return Contain view holder
     */
    public RSMViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_shift_layout, parent, false);
        return new RSMViewHolder(view);
    }

    /**
     * Mapping the start time and end time to an item.
     *
     * @param viewHolder View holder of reusable view items
     * @param position   Position of the item to be view.
     */
    public void bindItem(final RSMViewHolder viewHolder, final int position) {
        try {
            RSMAddShiftData shiftListData = mAddShifts.get(position);

            // With only one row the delete button is hidden, so the last row can't be removed from
            // the screen; INVISIBLE keeps its space in the layout.
            if (mAddShifts.size() == 1) {
                viewHolder.mDelTaskBtn.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.mDelTaskBtn.setVisibility(View.VISIBLE);
            }
            viewHolder.mStartTimeET.setText(CommonUtils.formatClockTime(shiftListData.getStartTime(), mContext));

            // End is start plus duration, wrapped past midnight: start 1380 (23:00) with duration
            // 120 gives 1500, shown as 60 (01:00). A sum of exactly 1440 is not wrapped, since the
            // check is strictly greater.
            int endTime = (shiftListData.getStartTime() + shiftListData.getDuration());
            if (endTime > 1440) {
                endTime = (endTime % 1440);
            }
            viewHolder.mEndtTimeEt.setText(CommonUtils.formatClockTime(endTime, mContext));
            // After an add or delete, the stored end time replaces the one just derived, and the
            // duration is shown in colon form.
            if (userEdited) {
                viewHolder.mTaskET.setText(shiftListData.getTaskName());
                viewHolder.mEndtTimeEt.setText(CommonUtils.formatClockTime(shiftListData.getEndTime(), mContext));
                viewHolder.mDurationET.setText(CommonUtils.formatMinutesAsColonTime(shiftListData.getDuration()));
            } else {
                mAddShifts.get(position).setActivityType(shiftListData.getActivityType());
                viewHolder.mTaskET.setText(shiftListData.getTaskName());
                // Otherwise the end text is rewritten from start plus duration, and the duration
                // is worked out again by parsing the displayed start and end texts back into
                // minutes.
                int endShift = (shiftListData.getStartTime() + shiftListData.getDuration());
                viewHolder.mEndtTimeEt.setText(CommonUtils.formatClockTime(endShift, mContext));

                int startTime = CommonUtils.parseTimeToMinutes(viewHolder.mStartTimeET.getText().toString(), mContext);
                int endTimeInMinutes = CommonUtils.parseTimeToMinutes(viewHolder.mEndtTimeEt.getText().toString(), mContext);

                // A negative difference means the segment crosses midnight: start 1320 (22:00) and
                // end 120 (02:00) give -1200, corrected to (1440 - 1320) + 120 = 240.
                int minuteDiff = endTimeInMinutes - startTime;
                if (minuteDiff < 0) {
                    minuteDiff = (1440 - startTime) + (endTimeInMinutes - 0);
                }
                String duration = CommonUtils.formatMinutesAsTime(minuteDiff);
                viewHolder.mDurationET.setText(duration);
            }

            // The add and delete handlers read getAdapterPosition at click time rather than the
            // captured position, since rows may have shifted since this bind; add relies on the
            // catch if that lookup fails.
            viewHolder.mAddTaskBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        userEdited = true;
                        applyTimeChange("ADD", viewHolder.getAdapterPosition(), -1);
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            viewHolder.mDelTaskBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION is returned while the row is being removed or a layout is
                    // pending; applying the change then would index the list with -1.
                    int adapterPosition = viewHolder.getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    userEdited = true;
                    applyTimeChange("DL", adapterPosition, -1);
                    notifyDataSetChanged();
                }
            });

            viewHolder.mTaskET.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    highlightField(viewHolder, viewHolder.mTaskET);

                    // The popup receives the position captured at bind time, while the callback
                    // below writes to the row's current adapter position.
                    new TaskDropDownPopup(mContext, viewHolder.mTaskET, mTaskList, position, new TaskDropDownPopup.ItemSelectListener() {
                        @Override
                        public void onItemSelected(String setText, RSMTaskListData taskDetails) {
                            viewHolder.mTaskET.getBackground().clearColorFilter();
                            if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                                return;
                            }
                            // A task with a blank name falls back to its pre-assigned name and id,
                            // so the row always records a name and id from the same source.
                            if (!UrlSettings.isBlankString(taskDetails.getName())) {
                                viewHolder.mTaskET.setText(taskDetails.getName());
                                mAddShifts.get(viewHolder.getAdapterPosition()).setTaskId(taskDetails.getTaskId());
                                mAddShifts.get(viewHolder.getAdapterPosition()).setTaskName(taskDetails.getName());
                            } else {
                                viewHolder.mTaskET.setText(taskDetails.getPreAsgnName());
                                mAddShifts.get(viewHolder.getAdapterPosition()).setTaskName(taskDetails.getPreAsgnName());
                                mAddShifts.get(viewHolder.getAdapterPosition()).setTaskId(taskDetails.getPreAsgnId());
                            }
                            // Activity type defaults to "T" when the chosen task gives none.
                            String currentActivity = "T";
                            if (!UrlSettings.isBlankString(taskDetails.getActivityType())) {
                                currentActivity = taskDetails.getActivityType();
                            }
                            mAddShifts.get(viewHolder.getAdapterPosition()).setActivityType(currentActivity);
                        }
                    });
                }
            });

            viewHolder.mStartTimeET.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    AppLogger.info(logTag, " On Start Time Clicked");
                    highlightField(viewHolder, viewHolder.mStartTimeET);
                    // A true value for DATE_TIME_FORMAT opens the 24-hour picker; false opens the
                    // 12-hour one. Both callbacks then do the same work.
                    boolean isAmPm = TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT");
                    if (isAmPm) {
                        new TimePickerPopup24Hour(mContext, viewHolder.mStartTimeET, position, new TimePickerPopup24Hour.TimePicker24HourListener() {
                            @Override
                            public void onTimeSet(String currentTime, EditText mEditText) {
                                AppLogger.info(logTag, "1. Selected Start Time " + currentTime);
                                viewHolder.mStartTimeET.setText(currentTime);
                                viewHolder.mStartTimeET.getBackground().clearColorFilter();
                                // The picked text is converted back to minutes of the day, so
                                // applyTimeChange works on numbers rather than formatted text.
                                int time = CommonUtils.parseTimeToMinutes(currentTime, mContext);
                                applyTimeChange("ST", viewHolder.getAdapterPosition(), time);
                                notifyDataSetChanged();
                            }
                        });
                    } else {
                        new TimePickerPopup12Hour(mContext, viewHolder.mStartTimeET, position, new TimePickerPopup12Hour.TimePicker12HourListener() {
                            @Override
                            public void onTimeSet(String currentTime, EditText mEditText) {
                                AppLogger.info(logTag, "2. Selected Start Time " + currentTime);
                                viewHolder.mStartTimeET.setText(currentTime);
                                viewHolder.mStartTimeET.getBackground().clearColorFilter();
                                int timeInMinutes = CommonUtils.parseTimeToMinutes(currentTime, mContext);
                                applyTimeChange("ST", viewHolder.getAdapterPosition(), timeInMinutes);
                                notifyDataSetChanged();
                            }
                        });
                    }
                }
            });

            viewHolder.mDurationET.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    highlightField(viewHolder, viewHolder.mDurationET);
                    AppLogger.info(logTag, " Duration Clicked ");
                    new TimePickerPopup(mContext, viewHolder.mDurationET, position, new TimePickerPopup.OnTimeSelectedListener() {
                        @Override
                        public void onTimeSelected(String currentTime, EditText editText) {
                            viewHolder.mDurationET.getBackground().clearColorFilter();
                            try {
                                AppLogger.info(logTag, "1. Selected Duration " + currentTime);
                                int duration;
                                // Text containing "m" is parsed with the hours-and-minutes
                                // pattern, anything else with the hours-only pattern.
                                if (currentTime.contains("m")) {
                                    duration = CommonUtils.getMinutesOfDay(hourMinuteFormat.parse(currentTime));
                                } else {
                                    duration = CommonUtils.getMinutesOfDay(hourFormat.parse(currentTime));
                                }
                                // A parsed duration of zero, for example from "00h", is replaced
                                // by 720 minutes (12 hours).
                                if (duration == 0) {
                                    duration = 720;
                                }
                                applyTimeChange("DR", viewHolder.getAdapterPosition(), duration);
                                notifyDataSetChanged();
                            } catch (Exception e) {
                                // A parse failure is only logged; the model and the displayed rows
                                // stay as they were.
                                AppLogger.error(logTag, e);
                            }
                        }
                    });
                }
            });

            // Mirrors the start-time handler but sends "ET", so only this row's end and the rows
            // after it move.
            viewHolder.mEndtTimeEt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    AppLogger.info(logTag, " On End Time Clicked");
                    highlightField(viewHolder, viewHolder.mEndtTimeEt);
                    boolean isAmPm = TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT");
                    if (isAmPm) {
                        new TimePickerPopup24Hour(mContext, viewHolder.mEndtTimeEt, position, new TimePickerPopup24Hour.TimePicker24HourListener() {
                            @Override
                            public void onTimeSet(String currentTime, EditText mEditText) {
                                AppLogger.info(logTag, "1. End Time " + currentTime);
                                viewHolder.mEndtTimeEt.setText(currentTime);
                                viewHolder.mEndtTimeEt.getBackground().clearColorFilter();
                                int time = CommonUtils.parseTimeToMinutes(currentTime, mContext);
                                applyTimeChange("ET", viewHolder.getAdapterPosition(), time);
                                notifyDataSetChanged();
                            }
                        });
                    } else {
                        new TimePickerPopup12Hour(mContext, viewHolder.mEndtTimeEt, position, new TimePickerPopup12Hour.TimePicker12HourListener() {
                            @Override
                            public void onTimeSet(String currentTime, EditText mEditText) {
                                AppLogger.info(logTag, "2. End Time " + currentTime);
                                viewHolder.mEndtTimeEt.setText(currentTime);
                                viewHolder.mEndtTimeEt.getBackground().clearColorFilter();
                                int timeInMinutes = CommonUtils.parseTimeToMinutes(currentTime, mContext);
                                applyTimeChange("ET", viewHolder.getAdapterPosition(), timeInMinutes);
                                notifyDataSetChanged();
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Clears the tint from all four fields of the row before tinting the chosen one, so at most
     * one field per row shows the primary colour; each picker callback clears it again once a
     * value is chosen.
     */
    private void highlightField(RSMViewHolder viewHolder, EditText viewToHighlight) {
        viewHolder.mTaskET.getBackground().clearColorFilter();
        viewHolder.mStartTimeET.getBackground().clearColorFilter();
        viewHolder.mEndtTimeEt.getBackground().clearColorFilter();
        viewHolder.mDurationET.getBackground().clearColorFilter();
        viewToHighlight.getBackground().setColorFilter(mContext.getResources().getColor(R.color.rsm_colorPrimary), PorterDuff.Mode.SRC_IN);
    }

    /**
     * Apply time change if user select start time , end time or duration,
     * or adds or deletes a task
     *
     * @param timeType start,end and duration
     * @param index    position
     * @param value    changed time
     */
    private void applyTimeChange(String timeType, int index, int value) {
        // The size is read before any add or delete, and it bounds the forward pass for start, end
        // and duration changes.
        int size = mAddShifts.size();
        int endTime;
        RSMAddShiftData shift = mAddShifts.get(index);

        // A new start at or after the current end pulls the end up to it with zero duration;
        // otherwise the end stays and the duration shrinks or grows: end 600 with new start 540
        // gives duration 60, while new start 660 gives end 660 and duration 0.
        if ("ST".equals(timeType)) {
            endTime = shift.getEndTime();
            int duration = 0;

            if (endTime <= value) {
                endTime = value;
            } else {
                duration = shift.getEndTime() - value;
            }

            shift.setDuration(duration);
            shift.setStartTime(value);
            shift.setEndTime(endTime);

            // Later rows are chained from this row's end and earlier rows from its new start, so
            // the rows on both sides stay attached to the edited one.
            propagateForward(endTime, index, size);

            propagateBackward(value, index);

        } else if ("ET".equals(timeType)) {
            // Duration is computed before the end value is wrapped. Crossing midnight, start 1380
            // and end 60 give -1320, corrected to (1440 - 1380) + 60 = 120.
            int startTime = shift.getStartTime();
            int duration = value - startTime;
            if (duration < 0) {
                duration = (1440 - startTime) + (value - 0);
            }
            if (value > 1440) {
                value = (value % 1440);
            }
            endTime = value;
            shift.setEndTime(endTime);
            shift.setDuration(duration);

            propagateForward(endTime, index, size);
        } else if ("DR".equals(timeType)) {

            // The end is start plus the picked duration, wrapped: start 1200 with duration 300
            // gives 1500, stored as end 60 with duration 300. The start and earlier rows are left
            // unchanged.
            int startTime = shift.getStartTime();
            int duration = value;

            endTime = startTime + duration;
            if (duration < 0) {
                duration = (1440 - startTime) + (endTime - 0);
            }
            if (endTime > 1440) {
                endTime = endTime % 1440;
            }
            shift.setEndTime(endTime);
            shift.setDuration(duration);

            propagateForward(endTime, index, size);
        } else if ("DL".equals(timeType)) {

            // Walks the list once: rows before the index record their end in prevTime, the row at
            // the index is removed through the iterator, and each row after it is moved to start
            // at prevTime while keeping its own duration.
            Iterator<RSMAddShiftData> itr = mAddShifts.iterator();
            int count = 0;
            int prevTime = 0;

            while (itr.hasNext()) {
                RSMAddShiftData shiftData = itr.next();
                if (count < index) {
                    prevTime = shiftData.getEndTime();
                    count++;
                } else if (count == index) {
                    itr.remove();
                    count++;
                } else {
                    // When the first row is deleted, index is 0 and the rows after it keep their
                    // old times. Example: rows 480-540, 540-600 and 600-720 with index 1 deleted
                    // leave 480-540 and 540-660.
                    if (!(index <= 0) && index != size) {
                        int startTime = prevTime;
                        endTime = shiftData.getDuration() + prevTime;
                        if (endTime > 1440) {
                            endTime = endTime % 1440;
                        }
                        if (startTime > 1440) {
                            startTime = startTime % 1440;
                        }
                        shiftData.setStartTime(startTime);
                        shiftData.setEndTime(endTime);
                        prevTime = endTime;
                    }
                }
            }
        } else if ("ADD".equals(timeType)) {
            // Inserts an empty row directly after the row at index; ListIterator.add places it
            // after the element just returned by next. Its start and end both equal that row's end
            // and its duration is 0, so later rows need no shifting. The break stops the walk
            // after the single insert.
            ListIterator<RSMAddShiftData> listIterator = mAddShifts.listIterator();
            int count = 0;
            while (listIterator.hasNext()) {
                RSMAddShiftData shiftData = listIterator.next();
                if (count <= index) {
                    endTime = shiftData.getEndTime();
                    if (count == index) {
                        listIterator.add(new RSMAddShiftData(0, "",
                                endTime, endTime, 0, "", 0, 0, 0, 0, 0,
                                0, 0, 0, "", ""));
                        break;
                    }
                }
                count++;
            }
        }
    }

    /**
     * Update shift times from selected shift to last shift of the day
     *
     * @param shiftEndTime selected time
     * @param index        shift index
     * @param size         shift size
     */
    private void propagateForward(int shiftEndTime, int index, int size) {
        // Each later row starts at the previous row's end and keeps its duration, with both times
        // wrapped at 1440. Example: end 1400 followed by a 90-minute row gives that row 1400 to
        // 1490, stored as end 50, and the next row then starts at 50.
        for (int nextItemCtr = index + 1; nextItemCtr < size; nextItemCtr++) {

            RSMAddShiftData nextShift = mAddShifts.get(nextItemCtr);
            if (shiftEndTime > 1440) {
                shiftEndTime = shiftEndTime % 1440;
            }
            nextShift.setStartTime(shiftEndTime);
            shiftEndTime = nextShift.getStartTime() + nextShift.getDuration();
            if (shiftEndTime > 1440) {
                shiftEndTime = shiftEndTime % 1440;
            }
            nextShift.setEndTime(shiftEndTime);
            shiftEndTime = nextShift.getEndTime();
        }
    }

    /**
     * Update shift times from selected shift to first shift of the day
     *
     * @param shiftStartTime selected time
     * @param index          shift index
     */
    private void propagateBackward(int shiftStartTime, int index) {
        // Walks from the edited row towards the first: each earlier row ends at the following
        // row's start and begins its own duration earlier. Negative results wrap into the previous
        // day: a start of 30 before a 60-minute row gives that row end 30 and start -30, stored as
        // 1410.
        for (int overNextItemCtr = index - 1; overNextItemCtr >= 0; overNextItemCtr--) {

            RSMAddShiftData overNextShift = mAddShifts.get(overNextItemCtr);
            if (shiftStartTime > 1440) {
                shiftStartTime = shiftStartTime % 1440;
            }
            overNextShift.setEndTime(shiftStartTime);
            shiftStartTime = overNextShift.getEndTime() - overNextShift.getDuration();
            if (shiftStartTime > 1440) {
                shiftStartTime = shiftStartTime % 1440;
            }
            if (shiftStartTime < 0) {
                shiftStartTime = 1440 + shiftStartTime;
            }
            overNextShift.setStartTime(shiftStartTime);
            shiftStartTime = overNextShift.getStartTime();
        }
    }

    /**
     * collect the list size from mAddShifts
     */
    @Override
    public int getItemCount() {
        // Counts the static list, so it reflects adds and deletes made by applyTimeChange.
        return mAddShifts.size();
    }

    /**
     * @return The shifts data.
     */
    public static List<RSMAddShiftData> getShifts() {
        // Returns the same list instance the adapter edits, not a copy, so callers see every
        // change made on screen.
        return mAddShifts;
    }

    /**
     * User defined view holder for reusable cells in the recycler view.
     */
    class RSMViewHolder extends RecyclerView.ViewHolder {

        /**
         * The fields are package-private so the generated ViewBinder in this package can assign
         * them; ButterKnife can't bind private fields.
         */
        @Bind(R.id.et_start_time)
        EditText mStartTimeET;

        @Bind(R.id.et_end_time)
        EditText mEndtTimeEt;

        @Bind(R.id.et_duration)
        EditText mDurationET;

        @Bind(R.id.et_task)
        EditText mTaskET;

        @Bind(R.id.btn_add_task)
        ImageButton mAddTaskBtn;

        @Bind(R.id.btn_del_task)
        ImageButton mDelTaskBtn;

        public RSMViewHolder(View itemView) {
            super(itemView);

            // Fills the six fields through the generated ViewBinder; they stay null until this
            // call has run.
            ButterKnife.bind(this, itemView);
        }
    }
}
