/*
 * Shows a list of shift segments in a RecyclerView and lets the user edit them through popups.
 * Each segment row has a start time, an end time, a duration and a task. Every time, duration, add
 * or delete action goes through applyShiftEdit. That method changes the shared list in place and
 * moves the neighbouring segments so they stay back to back, and then notifyDataSetChanged redraws
 * every row. Times are minutes of the day. The list lives in a static field, so getShifts hands
 * other code whatever list the most recently built adapter received, together with all edits made
 * to it. The editable flag decides once per holder whether the fields respond to taps at all.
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
import com.valmeza.android.storemanager.commons.TimePickerPopup;
import com.valmeza.android.storemanager.commons.TaskDropDownPopup;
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

public class RSMEditShiftAdapter extends RecyclerView.Adapter {

    private static final String logTag = "$" + RSMEditShiftAdapter.class.getSimpleName() + "$";
    private boolean editable;
    private Context context;
    /**
     * Static and stored by reference, so each constructor call replaces the list for every
     * instance. Edits change the caller's list itself.
     */
    private static List<RSMAddShiftData> shifts;
    /**
     * Parses duration labels in the hour-and-minute form. hourFormat below handles labels that
     * have only an hour part.
     */
    private SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH'h' mm'm'", Locale.getDefault());
    private SimpleDateFormat hourFormat = new SimpleDateFormat("HH'h'", Locale.getDefault());
    private List<RSMTaskListData> tasks;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((RSMViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public RSMEditShiftAdapter(Context context, List<RSMAddShiftData> shifts, List<RSMTaskListData> tasks, boolean editable) {
        this.context = context;
        RSMEditShiftAdapter.shifts = shifts;
        this.tasks = tasks;
        this.editable = editable;
    }

    public RSMViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.add_shift_layout, parent, false);
        return new RSMViewHolder(v);
    }

    /**
     * Fills a row and attaches fresh listeners each time the row is bound. The bind-time position
     * is passed only to the popups. Every edit reads getAdapterPosition when its callback runs, so
     * it follows the row after inserts or deletes. Any exception while binding is logged and
     * swallowed.
     */
    public void bindItem(final RSMViewHolder holder, final int index) {
        try {
            final int position = index;
            RSMAddShiftData data = shifts.get(index);

            if (editable) {
                // With a single segment left, the delete button is made INVISIBLE, which keeps its
                // space. This stops the list from being emptied. In read-only mode the holder has
                // already set the button to GONE.
                if (shifts.size() == 1) {
                    holder.mDelTaskBtn.setVisibility(View.INVISIBLE);
                } else {
                    holder.mDelTaskBtn.setVisibility(View.VISIBLE);
                }
            }
            holder.mStartTimeET.setText(CommonUtils.formatClockTime(data.getStartTime(), context));
            // The end shown is computed as start plus duration, not taken from the stored end
            // time.
            holder.mEndTimeEt.setText(CommonUtils.formatClockTime(data.getStartTime() + data.getDuration(), context));
            holder.mTaskET.setText(data.getTaskName());
            holder.mDurationTV.setText(CommonUtils.formatMinutesAsTime(data.getDuration()));

            holder.mAddTaskBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition can be NO_POSITION (-1) here. applyShiftEdit turns
                    // negative indexes into 0. The full redraw is needed because other rows' times
                    // may change too.
                    applyShiftEdit("ADD", holder.getAdapterPosition(), -1);
                    notifyDataSetChanged();
                }
            });

            holder.mDelTaskBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyShiftEdit("DL", holder.getAdapterPosition(), -1);
                    notifyDataSetChanged();
                }
            });


            holder.mTaskET.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    highlightField(holder, holder.mTaskET);

                    new TaskDropDownPopup(context, holder.mTaskET, tasks, position, new TaskDropDownPopup.ItemSelectListener() {
                        @Override
                        public void onItemSelected(String value, RSMTaskListData task) {
                            holder.mTaskET.getBackground().clearColorFilter();
                            // The row may have been removed while the popup was open. In that case
                            // nothing is written to the list.
                            if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                                return;
                            }
                            // A task with a blank name falls back to its pre-assigned id and name.
                            if (!UrlSettings.isBlankString(task.getName())) {
                                holder.mTaskET.setText(task.getName());
                                shifts.get(holder.getAdapterPosition()).setTaskId(task.getTaskId());
                                shifts.get(holder.getAdapterPosition()).setTaskName(task.getName());
                            } else {
                                holder.mTaskET.setText(task.getPreAsgnName());
                                shifts.get(holder.getAdapterPosition()).setTaskId(task.getPreAsgnId());
                                shifts.get(holder.getAdapterPosition()).setTaskName(task.getPreAsgnName());
                            }
                            //set activity type, default T
                            String activityType = UrlSettings.isBlankString(task.getActivityType()) ? "T" : task.getActivityType();
                            shifts.get(holder.getAdapterPosition()).setActivityType(activityType);
                        }
                    });
                }
            });

            holder.mStartTimeET.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    highlightField(holder, holder.mStartTimeET);
                    AppLogger.info(logTag, "1. Start Time Clicked ");
                    // This stored flag picks the 24-hour picker over the 12-hour one. Both pickers
                    // parse the chosen text with parseTimeToMinutes and send it as an "ST" edit.
                    if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")) {
                        new TimePickerPopup24Hour(context, holder.mStartTimeET, position, new TimePickerPopup24Hour.TimePicker24HourListener() {
                            @Override
                            public void onTimeSet(String value, EditText anchor) {
                                AppLogger.info(logTag, "1. Start Time Selected " + value);
                                holder.mStartTimeET.setText(value);
                                holder.mStartTimeET.getBackground().clearColorFilter();
                                applyShiftEdit("ST", holder.getAdapterPosition(), CommonUtils.parseTimeToMinutes(value, context));
                                notifyDataSetChanged();
                            }
                        });
                    } else {
                        new TimePickerPopup12Hour(context, holder.mStartTimeET, position, new TimePickerPopup12Hour.TimePicker12HourListener() {
                            @Override
                            public void onTimeSet(String value, EditText anchor) {
                                AppLogger.info(logTag, "2. Start Time Selected " + value);
                                holder.mStartTimeET.setText(value);
                                holder.mStartTimeET.getBackground().clearColorFilter();
                                applyShiftEdit("ST", holder.getAdapterPosition(), CommonUtils.parseTimeToMinutes(value, context));
                                notifyDataSetChanged();
                            }
                        });
                    }
                }
            });

            holder.mDurationTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    highlightField(holder, holder.mDurationTV);
                    new TimePickerPopup(context, holder.mDurationTV, position, new TimePickerPopup.OnTimeSelectedListener() {
                        @Override
                        public void onTimeSelected(String value, EditText anchor) {
                            holder.mDurationTV.getBackground().clearColorFilter();
                            AppLogger.info(logTag, "1. Duration Selected " + value);

                            try {
                                int duration = 0;
                                // A label containing "m" is read with the hour-and-minute pattern.
                                // The parsed time of day is then converted to minutes.
                                if (value.contains("m")) {
                                    duration = CommonUtils.getMinutesOfDay(hourMinuteFormat.parse(value));
                                } else {
                                    duration = CommonUtils.getMinutesOfDay(hourFormat.parse(value));
                                }
                                // A result of 0 is replaced by 720 (12 hours), so the picker never
                                // gives a segment zero length.
                                if (duration == 0) {
                                    duration = 12 * 60;
                                }
                                applyShiftEdit("DR", holder.getAdapterPosition(), duration);
                                notifyDataSetChanged();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    });
                }
            });

            holder.mEndTimeEt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    highlightField(holder, holder.mEndTimeEt);
                    AppLogger.info(logTag, " End Time Clicked ");

                    // Same picker choice as for the start time. The result goes through as an "ET"
                    // edit.
                    if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")) {
                        new TimePickerPopup24Hour(context, holder.mEndTimeEt, position, new TimePickerPopup24Hour.TimePicker24HourListener() {
                            @Override
                            public void onTimeSet(String value, EditText anchor) {
                                AppLogger.info(logTag, "1. End Time " + value);
                                holder.mEndTimeEt.setText(value);
                                holder.mEndTimeEt.getBackground().clearColorFilter();
                                applyShiftEdit("ET", holder.getAdapterPosition(), CommonUtils.parseTimeToMinutes(value, context));
                                notifyDataSetChanged();
                            }
                        });
                    } else {
                        new TimePickerPopup12Hour(context, holder.mEndTimeEt, position, new TimePickerPopup12Hour.TimePicker12HourListener() {
                            @Override
                            public void onTimeSet(String value, EditText anchor) {
                                AppLogger.info(logTag, "2. End Time " + value);
                                holder.mEndTimeEt.setText(value);
                                holder.mEndTimeEt.getBackground().clearColorFilter();
                                applyShiftEdit("ET", holder.getAdapterPosition(), CommonUtils.parseTimeToMinutes(value, context));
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
     * Applies one edit to the row at index and moves the neighbouring rows to match. editType is
     * one of "ST", "ET", "DR", "DL" or "ADD". time is in minutes of the day, or -1 for "DL" and
     * "ADD". A negative index (NO_POSITION) is treated as row 0. An unknown editType changes
     * nothing.
     */
    private void applyShiftEdit(String editType, int index, int time) {
        if (index < 0) {
            index = 0;
        }
        // Captured before "DL" or "ADD" changes the list size. It is the upper bound for forward
        // propagation.
        int endIndex = shifts.size();
        // Throws if index is at or past the end of the list. bindItem's try only covers binding,
        // so this is not caught for clicks.
        RSMAddShiftData data = shifts.get(index);

        //User selected Start time on a selected shift
        if ("ST".equals(editType)) {
            //Recalculate Duration for same shift
            //Recalculate Startime/Endtime for Every shift after current shift
            //Recalculate Startime/Endtime for Every shift before current shift
            int newEndTime = data.getEndTime();
            // The end time is kept and only the duration changes. Later rows are then chained on
            // from that unchanged end, and earlier rows are pulled back so they end at the new
            // start.
            int newDuration = 0;

            // An end below the new start means the shift runs past midnight, as in the end-time
            // branch. For example, end 120 and start 1380 give 120 + (1440 - 1380) = 180; end 600
            // and start 540 give duration 60. A start equal to the end gives duration 0.
            if (newEndTime < time) {
                newDuration = newEndTime + ((24 * 60) - time);
            } else {
                newDuration = data.getEndTime() - time;
            }

            data.setDuration(newDuration);
            data.setStartTime(time);
            data.setEndTime(newEndTime);

            // Example: rows 480–540 and 540–600 (duration 60 each), with the second row's start
            // set to 560. The second row's duration becomes 40. propagateBackward then gives the
            // first row end 560 and start 560 − 60 = 500.
            propagateForward(newEndTime, index, endIndex);
            propagateBackward(time, index);
        }
        //User selected End time on a selected shift
        else if ("ET".equals(editType)) {
            //Recalculate Duration for same shift
            //Recalculate Endtime/Startime for Every shift after current shift
            int newStartTime = data.getStartTime();
            // The duration wraps past midnight when it comes out negative. For example, start 1380
            // and end 60 give −1320, and then 60 + (1440 − 1380) = 120.
            int newDuration = +time - newStartTime;
            if (newDuration < 0) {
                newDuration = time + 0 + ((24 * 60) - newStartTime);
            }
            // Only values above 1440 are wrapped, so exactly 1440 stays as it is.
            if (time > (24 * 60)) {
                time = time % (24 * 60);
            }
            data.setEndTime(time);
            data.setDuration(newDuration);
            // Only the following rows are moved. Earlier rows keep their times.
            propagateForward(time, index, endIndex);

        }
        //User changed duration on a selected shift
        else if ("DR".equals(editType)) {
            //Recalculate Endtime for same shift
            //Recalculate Startime/EndTime for Every shift after current shift
            int newStartTime = data.getStartTime();
            // The end wraps past midnight. For example, start 1380 plus 120 gives 1500, which
            // becomes 60. The negative-duration branch is reached only if time itself is negative.
            int newEndTime = newStartTime + time;
            int newDuration = time;

            if (newDuration < 0) {
                newDuration = ((24 * 60) - newStartTime) + (newEndTime + 0);
            }
            if (newEndTime > (24 * 60)) {
                newEndTime = newEndTime % (24 * 60);
            }
            data.setEndTime(newEndTime);
            data.setDuration(newDuration);
            propagateForward(newEndTime, index, endIndex);

        }
        //User deleted current shift on a selected shift
        else if ("DL".equals(editType)) {
            //Since shift got deleted recalculate Endtime/Startime for Every shift after current shift
            int currentPosition = 0;

            // Walks the list with an iterator so the row can be removed during the loop. Rows
            // before index only record their end time. The row at index is removed. The rows after
            // it are chained from the last recorded end and keep their durations.
            Iterator<RSMAddShiftData> iterator = shifts.iterator();

            int prevShiftEndTime = 0;
            while (iterator.hasNext()) {
                RSMAddShiftData shift = iterator.next();
                if (currentPosition < index) {
                    prevShiftEndTime = shift.getEndTime();
                    currentPosition += 1;
                    continue;
                }
                if (currentPosition == index) {
                    iterator.remove();
                    currentPosition += 1;
                    continue;
                }
                // When row 0 is deleted, no row is moved, so the rows after it keep their old
                // times.
                if (index > 0 && index != endIndex) {
                    int newStartTime = prevShiftEndTime;
                    int newEndTime = newStartTime + shift.getDuration();
                    // For example, a previous end of 1400 plus a duration of 90 gives 1490, which
                    // becomes 50.
                    if (newEndTime > (24 * 60)) {
                        newEndTime = newEndTime % (24 * 60);
                    }
                    if (newStartTime > (24 * 60)) {
                        newStartTime = newStartTime % (24 * 60);
                    }
                    shift.setStartTime(newStartTime);
                    shift.setEndTime(newEndTime);

                    prevShiftEndTime = newEndTime;
                }
            }
        }

        //User added current shift on a selected shift
        else if ("ADD".equals(editType)) {
            //Empty shift is inserted right after the shift at given location

            int currentPosition = 0;
            // ListIterator.add inserts right after the element just returned by next(). The new
            // row therefore lands at index + 1, and the loop stops at once.
            ListIterator<RSMAddShiftData> itr = shifts.listIterator();
            String activityType = "";
            // The activity type is copied from the last row in the list, not from the row at
            // index. An empty list leaves it as "".
            if(!UrlSettings.isEmptyList(shifts)){
                activityType = shifts.get(shifts.size()-1).getActivityType();
            }

            while (itr.hasNext()) {
                RSMAddShiftData shift = itr.next();
                if (currentPosition <= index) {
                    int newEndTime = shift.getEndTime();
                    if (currentPosition == index) {
                        // The new row gets the end time of the row at index in two arguments and 0
                        // in the numeric arguments that follow. Because its duration is 0, the
                        // rows after it need no shifting.
                        itr.add(new RSMAddShiftData(0, activityType, newEndTime,
                                newEndTime, 0, "", 0, 0, 0, 0, 0, 0, 0, 0, "", ""));
                        break;
                    }
                }
                currentPosition++;
            }
        }

    }

    /**
     * Each row after startPosition starts where the one before it ends, and its end is start plus
     * duration. No wrap is applied here, so an end can pass 1440 (start 1400 with duration 90
     * gives 1490). That value then becomes the next row's start.
     */
    private void propagateForward(int time, int startPosition, int endPosition) {
        for (int position = startPosition + 1; position < endPosition; position++) {
            RSMAddShiftData data = shifts.get(position);
            data.setStartTime(time);
            data.setEndTime(data.getStartTime() + data.getDuration());
            time = data.getEndTime();
        }
    }

    /**
     * Walks the rows before startPosition, nearest first. Each row ends where the row after it
     * starts. Its start is end minus duration, moved into range. For example, end 30 with duration
     * 60 gives −30, which becomes 1410. That start is then the end of the row before it.
     */
    private void propagateBackward(int time, int startPosition) {
        for (int position = startPosition - 1; position >= 0; position--) {
            RSMAddShiftData data = shifts.get(position);
            if (time > (24 * 60)) {
                time = time % (24 * 60);
            }
            data.setEndTime(time);
            int calcTime = data.getEndTime() - data.getDuration();
            if (calcTime > (24 * 60)) {
                calcTime = calcTime % (24 * 60);
            }
            if (calcTime < 0) {
                calcTime = ((24 * 60) + calcTime);
            }

            data.setStartTime(calcTime);

            time = data.getStartTime();
        }
    }

    /**
     * A non-static inner class, so it can read the adapter's editable flag. It sets up the row's
     * mode once, when the holder is created.
     */
    class RSMViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.et_start_time)
        EditText mStartTimeET;

        @Bind(R.id.et_end_time)
        EditText mEndTimeEt;

        @Bind(R.id.et_duration)
        EditText mDurationTV;

        @Bind(R.id.et_task)
        EditText mTaskET;

        @Bind(R.id.btn_add_task)
        ImageButton mAddTaskBtn;

        @Bind(R.id.btn_del_task)
        ImageButton mDelTaskBtn;

        public RSMViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // In editable mode each field responds to taps and shows a dropdown arrow. In
            // read-only mode the fields are disabled, the icons are cleared, and both buttons are
            // GONE so they take no space.
            if (editable) {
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

            } else {
                mStartTimeET.setEnabled(false);
                mStartTimeET.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                mDurationTV.setEnabled(false);
                mDurationTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                mEndTimeEt.setEnabled(false);
                mEndTimeEt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);


                mTaskET.setEnabled(false);
                mTaskET.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                mAddTaskBtn.setVisibility(View.GONE);
                mDelTaskBtn.setVisibility(View.GONE);
            }

        }


    }

    /**
     * Clears the tint from all four fields, then tints only the one tapped with the primary
     * colour. Each popup callback clears the tint again once a value is chosen.
     */
    private void highlightField(RSMViewHolder holder, EditText view) {
        holder.mTaskET.getBackground().clearColorFilter();
        holder.mStartTimeET.getBackground().clearColorFilter();
        holder.mEndTimeEt.getBackground().clearColorFilter();
        holder.mDurationTV.getBackground().clearColorFilter();
        view.getBackground().setColorFilter(context.getResources().getColor(R.color.rsm_colorPrimary), PorterDuff.Mode.SRC_IN);
    }

    @Override
    public int getItemCount() {
        return shifts.size();
    }

    /**
     * Returns the live list, with every edit made through any adapter instance.
     */
    public static List<RSMAddShiftData> getShifts() {
        return shifts;
    }
}
