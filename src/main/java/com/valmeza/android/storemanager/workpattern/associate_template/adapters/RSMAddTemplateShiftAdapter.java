/*
 * Backs a RecyclerView list of shifts in which each row has a task, a start time, an end time and
 * a duration in minutes of the day, with add and delete buttons. bindRow fills a row from the
 * shared static shift list and attaches click handlers. Those handlers open task or time pickers
 * and route every edit through applyChange. applyChange rewrites the edited shift and then moves
 * the shifts after it (and, for start-time edits, the ones before it) so that the rows stay back
 * to back. After each change the whole list is redrawn, and edits to the first or last row post a
 * TimeChangedEvent on the default EventBus.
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
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMAddShiftData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.workpattern.associate_template.events.TimeChangedEvent;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Rows are chained. Each shift's start should equal the previous shift's end, and all times are
 * minutes wrapped at 1440.
 */
public class RSMAddTemplateShiftAdapter extends RecyclerView.Adapter {

    /**
     * The list is static, so the most recently constructed adapter's list is the one every
     * instance and getShiftList see and mutate.
     */
    private static List<RSMAddShiftData> shiftList;
    private static final String logTag = "$" + RSMAddTemplateShiftAdapter.class.getSimpleName() + "$";
    TimeChangedEvent pendingEvent;
    /**
     * Set from outside the adapter. When true, add and delete are hidden, no add or delete
     * listeners are attached, and the first row's start is pinned to 0.
     */
    public static boolean readOnly = false;
    /**
     * When true, the first row's start time is pinned to 0 and cannot be edited, while the other
     * rows stay editable.
     */
    public static boolean firstShiftLocked = false;

    private View itemView;
    private PopupWindow popupWindow;
    private TaskDropDownPopup taskPicker;
    private List<RSMTaskListData> taskList;
    private Context context;
    private LayoutInflater inflater;

    /**
     * Becomes true after the first add or delete click and is not reset here. From then on bindRow
     * shows stored end times and colon-formatted durations instead of recomputing them.
     */
    private boolean modified = false;
    /**
     * These patterns parse the duration picker's text: "HH'h' mm'm'" when minutes are present,
     * otherwise "HH'h'".
     */
    private SimpleDateFormat longTimeFormat  = new SimpleDateFormat("HH'h' mm'm'", Locale.getDefault());
    private SimpleDateFormat shortTimeFormat  = new SimpleDateFormat("HH'h'", Locale.getDefault());

    private RSMApplication app;
    private String loginContextData;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRow((RSMViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateRow(parent, viewType);
    }

    /**
     * Any failure during setup is only logged, which can leave context, inflater or the list
     * unset. The caller's list is stored by reference, not copied.
     */
    public RSMAddTemplateShiftAdapter(Context context, List<RSMAddShiftData> shiftDataList, List<RSMTaskListData> taskList) {
        try {
            this.context = context;
            inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.taskList = taskList;
            RSMAddTemplateShiftAdapter.shiftList = shiftDataList;
            app = (RSMApplication) this.context.getApplicationContext();
            loginContextData = (String) TempDataStore.getInstance().getObject(new TypeToken<String>() {
            }.getType(), "LOGIN_CONTEXT_DATA");
        } catch (Exception exception) {
            AppLogger.error(logTag, exception);
        }
    }


    /**
     * Inflates without attaching to the parent, as RecyclerView requires. The last inflated row is
     * also kept in itemView.
     */
    public RSMViewHolder inflateRow(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_shift_layout, parent, false);
        return new RSMViewHolder(itemView);
    }

    /**
     * Renders one row and wires its listeners. Everything runs inside one try, so an exception
     * part way through leaves the row only partly bound and just logs the error.
     */
    public void bindRow(final RSMViewHolder holder, final int position) {
        try {
            final RSMAddShiftData data = shiftList.get(position);

            if (readOnly) {
                holder.mAddTaskBtn.setVisibility(View.GONE);
                holder.mDelTaskBtn.setVisibility(View.GONE);
            } else {
                holder.mAddTaskBtn.setVisibility(View.VISIBLE);
                holder.mDelTaskBtn.setVisibility(View.VISIBLE);
            }

            // With a single shift left the delete button becomes INVISIBLE, so it keeps its layout
            // space. This overrides the GONE set above even in read-only mode, and with more rows
            // it makes the button VISIBLE even when read-only.
            if(shiftList.size() == 1){
                holder.mDelTaskBtn.setVisibility(View.INVISIBLE);
            }
            else {
                holder.mDelTaskBtn.setVisibility(View.VISIBLE);
            }

            // Pins shift 0 to midnight on every bind of any row, not only row 0. Its end time is
            // not recomputed here.
            if(readOnly || firstShiftLocked){
                shiftList.get(0).setStartTime(0);
            }

            // The dropdown arrow is removed only from a first row whose start cannot be edited,
            // matching the guard in the start-time click handler.
            if (position == 0 && (readOnly || firstShiftLocked) ) {
                holder.mStartTimeET.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                holder.mStartTimeET.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
            }

            holder.mStartTimeET.setText(CommonUtils.formatClockTime(data.getStartTime(), context));

            // End wraps past midnight. For example, a start of 1380 with a duration of 120 gives
            // 1500, and 1500 % 1440 is 60. An exact total of 1440 is left unchanged.
            int endTimeInMinutes = data.getStartTime()+data.getDuration();
            if(endTimeInMinutes >1440){
                endTimeInMinutes = endTimeInMinutes %1440;
            }

            holder.mEndtTimeEt.setText(CommonUtils.formatClockTime(endTimeInMinutes, context));


            // After any add or delete, the stored end time and the colon-style duration are shown
            // instead of the values derived from the start time.
            if (modified) {

                holder.mTaskET.setText(data.getTaskName());
                holder.mEndtTimeEt.setText(CommonUtils.formatClockTime(data.getEndTime(), context));
                holder.mDurationET.setText(CommonUtils.formatMinutesAsColonTime(data.getDuration()));

            } else {

                shiftList.get(position).setActivityType(data.getActivityType());
                holder.mTaskET.setText(data.getTaskName());
                // This overwrites the wrapped end text set above with the unwrapped sum. Both
                // texts are then parsed back to minutes to derive the duration that is displayed.
                holder.mEndtTimeEt.setText(CommonUtils.formatClockTime(data.getStartTime()+data.getDuration(), context));

                int startTimeInMinutes = CommonUtils.parseTimeToMinutes(holder.mStartTimeET.getText().toString(), context);
                int endTimeInMinutes1 = CommonUtils.parseTimeToMinutes(holder.mEndtTimeEt.getText().toString(), context);
                int durationInMinutes = endTimeInMinutes1 - startTimeInMinutes;

                // A negative difference means the shift crosses midnight. A start of 1320 and an
                // end of 60 give (1440 - 1320) + 60 = 180.
                if (durationInMinutes < 0) {
                    durationInMinutes = (1440 - (startTimeInMinutes)) + ((endTimeInMinutes1) -0);
                }

                holder.mDurationET.setText(CommonUtils.formatMinutesAsTime(durationInMinutes));
            }

            if (!readOnly) {
                holder.mAddTaskBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            // Inserts an empty shift right after this row, then redraws every row
                            // because later positions shift.
                            modified = true;
                            applyChange("ADD", holder.getAdapterPosition(), -1);
                            notifyDataSetChanged();
                        }
                        catch (Exception ex) {ex.printStackTrace();}
                    }
                });
            }


            if (!readOnly) {
                holder.mDelTaskBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is set before the removal, so even if applyChange throws, the
                        // list is still redrawn in modified mode.
                        modified = true;
                        try {
                            applyChange("DL", holder.getAdapterPosition(), -1);
                        } catch (Exception e) {
                            AppLogger.error(logTag, e);
                        }
                        notifyDataSetChanged();
                    }
                });
            }


            // Opens a task dropdown anchored to the field. The choice writes the task name, id and
            // activity type into the shift at the holder's current adapter position.
            holder.mTaskET.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        highlightField(holder,holder.mTaskET);
                    } catch (Exception e) {
                        AppLogger.error(logTag, e);
                    }

                    taskPicker = new TaskDropDownPopup(context, holder.mTaskET, taskList, 6,
                            new TaskDropDownPopup.ItemSelectListener() {
                                @Override
                                public void onItemSelected(String s, RSMTaskListData taskListData) {
                                    holder.mTaskET.setText(taskListData.getName());
                                    holder.mTaskET.getBackground().clearColorFilter();
                                    shiftList.get(holder.getAdapterPosition()).setTaskName(taskListData.getName());
                                    shiftList.get(holder.getAdapterPosition()).setTaskId(taskListData.getTaskId());

                                    // A task with a null or blank activity type is stored with
                                    // type "T".
                                    String activityType = (CommonUtils.isNullOrBlank(taskListData.getActivityType()) ? "T" : taskListData.getActivityType());
                                    shiftList.get(holder.getAdapterPosition()).setActivityType(activityType);
                                }
                            }
                    );
                }
            });


            holder.mStartTimeET.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The first row's start opens a picker only when neither readOnly nor
                    // firstShiftLocked is set. Every other row is always editable.
                    if (position != 0 || (!readOnly &&  !firstShiftLocked)) {

                        try {
                            highlightField(holder,holder.mStartTimeET);
                        } catch (Exception e) {
                            AppLogger.error(logTag, e);
                        }

                        // The stored DATE_TIME_FORMAT flag selects the 24-hour picker when true
                        // and the 12-hour picker otherwise. Both callbacks behave the same.
                        if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")) {
                            popupWindow = new TimePickerPopup24Hour(context, holder.mStartTimeET, 6, new TimePickerPopup24Hour.TimePicker24HourListener() {
                                @Override
                                public void onTimeSet(String timeSelected, EditText editText) {
                                    holder.mStartTimeET.setText(timeSelected);
                                    holder.mStartTimeET.getBackground().clearColorFilter();
                                    try {
                                        applyChange("ST", holder.getAdapterPosition(),CommonUtils.parseTimeToMinutes(timeSelected,context));
                                    } catch (Exception e) {
                                        AppLogger.error(logTag, e);
                                    }
                                    notifyDataSetChanged();
                                    // Only an edit of the first row posts an event. It carries the
                                    // new start and row 0's end after applyChange has re-chained
                                    // the list.
                                    if (position==0) {
                                        TimeChangedEvent event = new TimeChangedEvent();
                                        event.setStartTime(CommonUtils.parseTimeToMinutes(timeSelected,context));
                                        event.setEndTime(shiftList.get(0).getEndTime());
                                        EventBus.getDefault().post(event);
                                    }

                                }
                            });
                        }
                        else{
                            popupWindow = new TimePickerPopup12Hour(context, holder.mStartTimeET, 6, new TimePickerPopup12Hour.TimePicker12HourListener() {
                                @Override
                                public void onTimeSet(String timeSelected, EditText editText) {
                                    holder.mStartTimeET.setText(timeSelected);
                                    holder.mStartTimeET.getBackground().clearColorFilter();
                                    try {
                                        applyChange("ST", holder.getAdapterPosition(),CommonUtils.parseTimeToMinutes(timeSelected,context));
                                    } catch (Exception e) {
                                        AppLogger.error(logTag, e);
                                    }
                                    notifyDataSetChanged();
                                    if (position==0) {
                                        TimeChangedEvent event = new TimeChangedEvent();
                                        event.setStartTime(CommonUtils.parseTimeToMinutes(timeSelected,context));
                                        event.setEndTime(shiftList.get(0).getEndTime());
                                        EventBus.getDefault().post(event);
                                    }
                                }
                            });
                        }

                    }
                }
            });

            holder.mDurationET.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the start field, only readOnly blocks the first row here, so
                    // firstShiftLocked still allows its duration and end to be edited.
                    if (position!=0 || !readOnly ) {
                        try {
                            highlightField(holder,holder.mDurationET);
                        } catch (Exception e) {
                            AppLogger.error(logTag, e);
                        }

                        popupWindow = new TimePickerPopup(context, holder.mDurationET, 6, new TimePickerPopup.OnTimeSelectedListener() {
                            @Override
                            public void onTimeSelected(String timeSelected, EditText timeEdittext) {

                                holder.mDurationET.getBackground().clearColorFilter();
                                try {
                                    int duration;
                                    // Text containing "m" is taken as hours and minutes, for
                                    // example "02h 30m". Otherwise it is hours only, for example
                                    // "03h".
                                    if (timeSelected.contains("m")) {
                                        duration = CommonUtils.getMinutesOfDay(longTimeFormat.parse(timeSelected));
                                    }
                                    else {
                                        duration = CommonUtils.getMinutesOfDay(shortTimeFormat.parse(timeSelected));
                                    }

                                    // A picked duration of zero is stored as 720 minutes.
                                    if(duration == 0){
                                        duration = 720;
                                    }

                                    applyChange("DR", holder.getAdapterPosition(),duration);
                                    notifyDataSetChanged();
                                    // Only an edit of the last row posts an event. It carries that
                                    // row's start, start plus duration (unwrapped) and duration.
                                    if (position==shiftList.size()-1) {
                                        pendingEvent = new TimeChangedEvent();
                                        pendingEvent.setStartTime(shiftList.get(shiftList.size()-1).getStartTime());
                                        pendingEvent.setEndTime(shiftList.get(shiftList.size()-1).getStartTime()+shiftList.get(shiftList.size()-1).getDuration());
                                        pendingEvent.setDuration(shiftList.get(shiftList.size()-1).getDuration());
                                        EventBus.getDefault().post(pendingEvent);
                                    }
                                } catch (Exception e) {
                                    AppLogger.error(logTag, e);
                                }
                            }
                        });
                    }
                }
            });

            holder.mEndtTimeEt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position!=0 || !readOnly ) {
                        try {
                            highlightField(holder,holder.mEndtTimeEt);
                        } catch (Exception e) {
                            AppLogger.error(logTag, e);
                        }
                        if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")) {
                            popupWindow = new TimePickerPopup24Hour(context, holder.mEndtTimeEt, position, new TimePickerPopup24Hour.TimePicker24HourListener() {
                                @Override
                                public void onTimeSet(String timeSelected, EditText editText) {
                                    holder.mEndtTimeEt.setText(timeSelected);
                                    holder.mEndtTimeEt.getBackground().clearColorFilter();
                                    try {
                                        applyChange("ET", holder.getAdapterPosition(),CommonUtils.parseTimeToMinutes(timeSelected,context));
                                    } catch (Exception e) {
                                        AppLogger.error(logTag, e);
                                    }
                                    notifyDataSetChanged();
                                    // Here the posted end time is the picked time itself, parsed
                                    // to minutes, and no duration is set on the event.
                                    if (position==shiftList.size()-1) {
                                        pendingEvent = new TimeChangedEvent();
                                        pendingEvent.setStartTime(shiftList.get(shiftList.size()-1).getStartTime());
                                        pendingEvent.setEndTime(CommonUtils.parseTimeToMinutes(timeSelected,context));
                                        EventBus.getDefault().post(pendingEvent);
                                    }
                                }
                            });
                        }
                        else{
                            popupWindow = new TimePickerPopup12Hour(context, holder.mEndtTimeEt, position, new TimePickerPopup12Hour.TimePicker12HourListener() {
                                @Override
                                public void onTimeSet(String timeSelected, EditText editText) {
                                    holder.mEndtTimeEt.setText(timeSelected);
                                    holder.mEndtTimeEt.getBackground().clearColorFilter();
                                    try {
                                        applyChange("ET", holder.getAdapterPosition(),CommonUtils.parseTimeToMinutes(timeSelected,context));
                                    } catch (Exception e) {
                                        AppLogger.error(logTag, e);
                                    }
                                    notifyDataSetChanged();
                                    if (position==shiftList.size()-1) {
                                        pendingEvent = new TimeChangedEvent();
                                        pendingEvent.setStartTime(shiftList.get(shiftList.size()-1).getStartTime());
                                        pendingEvent.setEndTime(CommonUtils.parseTimeToMinutes(timeSelected,context));
                                        EventBus.getDefault().post(pendingEvent);
                                    }
                                }
                            });
                        }
                    }
                }
            });

        } catch (Exception e) {
            AppLogger.error(RSMAddTemplateShiftAdapter.logTag, e);
        }
    }

    /**
     * Clears the tint on all four fields of the row, then tints only the one being edited with the
     * primary color. This way at most one field of the row looks selected.
     */
    private void highlightField(final RSMViewHolder holder,EditText editText) throws Exception{

        holder.mTaskET.getBackground().clearColorFilter();
        holder.mStartTimeET.getBackground().clearColorFilter();
        holder.mEndtTimeEt.getBackground().clearColorFilter();
        holder.mDurationET.getBackground().clearColorFilter();

        editText.getBackground().setColorFilter(context.getResources().getColor(R.color.rsm_colorPrimary), PorterDuff.Mode.SRC_IN);

    }

    /**
     * Fields are package-visible because the view binder assigns them directly by resource id.
     */
    class RSMViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.et_end_time)
        EditText mEndtTimeEt;
        @Bind(R.id.et_start_time)
        EditText mStartTimeET;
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
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Applies one edit to the shift at index: "ST" start time, "ET" end time, "DR" duration, "DL"
     * delete or "ADD" insert. For the last two, value is ignored. totalShifts is read before any
     * removal or insertion.
     */
    private void applyChange(String editField, final int index, int value) throws Exception {

        int totalShifts = shiftList.size();

        int startTime = 0;
        int endTime = 0;
        int duration = 0;

        RSMAddShiftData shift = shiftList.get(index);

        if ("ST".equals(editField)) //START TIME CHANGED
        {

            // Start edits keep the duration and move the end. A start of 1400 with a duration of
            // 90 gives 1490 % 1440 = 50. The later shifts are then chained from 50, and the
            // earlier shifts are pulled back so that they end at 1400.
            endTime = shift.getDuration() + value;

            if(endTime > 1440){
                endTime = endTime % 1440;
            }
            if(value> 1440){
                value = value%1440;
            }

            shift.setStartTime(value);
            shift.setEndTime(endTime);

            /* Propagate Enddate change to all the shifts below */
            int previousShiftEndTime = endTime;
            int shiftIndex = index;

            propagateForward(previousShiftEndTime,shiftIndex,totalShifts);

            /* Propagate Startdate change to all the shifts above */
            propagateBackward(value,shiftIndex);


        } else  if ("ET".equals(editField)) // END TIME CHANGED
        {
            // End edits keep the start and recompute the duration, wrapping across midnight. A
            // start of 1320 and an end of 60 give 180. The start time of later shifts follows the
            // new end, and earlier shifts are left as they were.
            startTime = shift.getStartTime();
            duration = value - startTime;

            if(duration < 0){
                duration = (1440 - (startTime)) + (value -0);
            }
            if(value >1440){
                value = value%1440;
            }

            shift.setEndTime(value);
            shift.setDuration(duration);

            /* Propagate Enddate change to all the shifts below */
            int previousShiftEndTime = value;
            int shiftIndex = index;
            propagateForward(previousShiftEndTime,shiftIndex,totalShifts);

        }  else if ("DR".equals(editField)) // DURATION CHANGED
        {

            // Duration edits keep the start and move the end, wrapping it past 1440. Only the
            // shifts after this one are moved.
            startTime = shift.getStartTime();
            endTime = startTime + value;
            if(value < 0){
                value = (1440 - (startTime)) + (endTime -0);
            }
            if(endTime>1440){
                endTime = endTime%1440;
            }
            shift.setEndTime(endTime);
            shift.setDuration(value);

            /* Propagate Enddate change to all the shifts below */
            int previousShiftEndTime = endTime;
            int shiftIndex = index;
            propagateForward(previousShiftEndTime,shiftIndex,totalShifts);

        } else if ("DL".equals(editField)) // DELETE CLICKED
        {
            // Removes the shift at index through the iterator. previousShiftEndTime tracks the end
            // of the last kept shift above, so that the shifts below can be re-chained from it.
            int iteratorIndex = 0;
            Iterator<RSMAddShiftData> iterator = shiftList.iterator();
            int previousShiftEndTime = 0;

            while (iterator.hasNext()) {
                RSMAddShiftData currentElement = iterator.next();

                if (iteratorIndex < index) {
                    iteratorIndex++;
                    previousShiftEndTime = currentElement.getEndTime();
                    continue;
                }

                if(iteratorIndex == index){
                    //This is our shift to be deleted
                    iterator.remove();
                    iteratorIndex++;
                    continue;
                }

                //Shift deleted above me but i am not the last one, So change my start time
                if (index > 0 && index != totalShifts) {

                    int currentElementEndTime = currentElement.getDuration() + previousShiftEndTime;
                    if(currentElementEndTime >1440){
                        currentElementEndTime = currentElementEndTime % 1440;
                    }
                    if(previousShiftEndTime > 1440){
                        previousShiftEndTime = previousShiftEndTime%1440;
                    }

                    currentElement.setStartTime(previousShiftEndTime);
                    currentElement.setEndTime(currentElementEndTime);
                    previousShiftEndTime = currentElementEndTime;
                }

            }

        }
        else if("ADD".equals(editField)) // ADD CLICKED
        {
            int iteratorIndex = 0;
            ListIterator<RSMAddShiftData> iterator = shiftList.listIterator();
            while (iterator.hasNext()) {
                RSMAddShiftData currentElement = iterator.next();
                if (iteratorIndex <= index) {

                    if(iteratorIndex == index){

                        // New empty shift starts and ends where the selected shift ends
                        int currentElementEndTime = currentElement.getEndTime();
                        // ListIterator.add places the new shift directly after the current one, at
                        // index + 1. Returning right away stops the iteration over the changed
                        // list.
                        iterator.add(new RSMAddShiftData(0, "", currentElementEndTime, currentElementEndTime, 0, "", 0, 0, 0, 0, 0, 0, 0, 0, "", ""));
                        return;
                    }
                    iteratorIndex++;
                    continue;
                }
            }

        }
    }

    /**
     * Walks upward from shiftIndex - 1, keeping each duration: each earlier shift is made to end
     * where the one below starts. With a new start of 30 and a duration of 90 above, that shift
     * ends at 30 and starts at -60 + 1440 = 1380.
     */
    private void propagateBackward(int startTime,int shiftIndex) throws Exception{

        for (int i = shiftIndex-1; i>=0; i--){
            RSMAddShiftData shift = shiftList.get(i);

            if(startTime>1440){
                startTime = startTime%1440;
            }
            shift.setEndTime(startTime);
            int shiftStarTime = shift.getEndTime() - shift.getDuration();

            if(shiftStarTime >1440){
                shiftStarTime = shiftStarTime % 1440;
            }
            if(shiftStarTime <0){
                shiftStarTime = shiftStarTime +1440;
            }

            shift.setStartTime(shiftStarTime);
            startTime = shift.getStartTime();
        }
    }

    /**
     * Walks downward from shiftIndex + 1 to totalShifts - 1, keeping each duration: each later
     * shift starts at the previous end. If the previous end is 1400 and the duration is 60, that
     * shift becomes 1400 to 1460 % 1440 = 20.
     */
    private void propagateForward(int previousShiftEndTime, int shiftIndex, int totalShifts) throws Exception{

        for (int i = shiftIndex+1; i<totalShifts; i++){
            RSMAddShiftData shift = shiftList.get(i);
            if(previousShiftEndTime>1440){
                previousShiftEndTime = previousShiftEndTime%1440;
            }
            shift.setStartTime(previousShiftEndTime);
            int shiftEndTime = shift.getStartTime() + shift.getDuration();

            if(shiftEndTime>1440){
                shiftEndTime = shiftEndTime%1440;
            }

            shift.setEndTime(shiftEndTime);
            previousShiftEndTime = shift.getEndTime();
        }
    }

    @Override
    public int getItemCount() {
        return shiftList.size();
    }

    /**
     * Returns the live static list, not a copy, so callers see every edit made through the rows.
     */
    public static List<RSMAddShiftData> getShiftList() {
        return shiftList;
    }

}
