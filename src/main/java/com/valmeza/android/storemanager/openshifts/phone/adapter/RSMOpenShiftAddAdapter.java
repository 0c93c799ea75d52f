/*
 * Shows an editable list of shifts, where each row has a start time, an end time and a task, and
 * times are kept as minutes of the day. Time pickers and add or delete buttons call
 * applyTimeChange, which edits the shared list in place. It chains neighbouring shifts so each
 * starts where the one before it ends and keeps their durations. After each edit the code calls
 * notifyDataSetChanged so every row redraws, then tells the listener. A static selected position
 * and a task-edited flag carry state between binds.
 */
package com.valmeza.android.storemanager.openshifts.phone.adapter;

import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.android.reflexisui.SlidingCell.RUISlidingCell;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.data.ControllableScrollLinearLayoutManager;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.schedule.shiftdetails.model.RSMAddShiftData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.MinuteSnapTimePickerDialog;
import com.reflexisinc.reflexissm41.R;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class RSMOpenShiftAddAdapter extends RecyclerView.Adapter implements RUISlidingCell.SlideListener {
    
    private static final String LOG_TAG = "$" + RSMOpenShiftAddAdapter.class.getSimpleName() + "$";
    private Context context;
    /**
     * Holds the caller's list object itself, so every edit made here is visible through getShifts
     * and to the caller.
     */
    private List<RSMAddShiftData> shifts;
    private ShiftChangeListener listener;
    
    /**
     * Set only when a list view is passed in, but the slide callbacks use it without a null check.
     */
    private ControllableScrollLinearLayoutManager layoutManager;
    
    /**
     * Static and shared by all instances, with -1 meaning no row. The bind that draws the red
     * border for this position resets it to -1, so the highlight shows for one bind only.
     */
    public static int selectedPosition = -1;
    
    /**
     * Set only by the constructor that takes the new-shift layout and left null by the other one.
     */
    private ImageButton addButton;
    private ImageButton deleteButton;
    /**
     * Once any add or delete click sets this to true, binding stops filling in the default
     * activity type and shows task names as they are.
     */
    private boolean taskEdited = false;
    public RSMOpenShiftAddAdapter(Context context, List<RSMAddShiftData> shifts, ShiftChangeListener shiftChangeListener, RecyclerView shiftListRV) {
        this.context=context;
        this.shifts=shifts;
        this.listener=shiftChangeListener;
        if(shiftListRV!=null)
            layoutManager = (ControllableScrollLinearLayoutManager) shiftListRV.getLayoutManager();
    }

    /**
     * The new-shift layout must be non-null, because both shared buttons are looked up inside it.
     */
    public RSMOpenShiftAddAdapter(Context context, List<RSMAddShiftData> shifts, ShiftChangeListener shiftChangeListener,RecyclerView shiftListRV,LinearLayout newShiftLL){
        this.context=context;
        this.shifts=shifts;
        this.listener=shiftChangeListener;
        if(shiftListRV!=null)
             layoutManager = (ControllableScrollLinearLayoutManager) shiftListRV.getLayoutManager();
        addButton= newShiftLL.findViewById(R.id.btn_add_taskOpenShift);
        deleteButton= newShiftLL.findViewById(R.id.btn_del_task);
    }


    /**
     * Stops the list scrolling while a row is being slid sideways. onSlideEnd turns scrolling back
     * on.
     */
    @Override
    public void onSlideStart() {
        layoutManager.setScrollEnabled(false);
    }
    @Override
    public void onSlideEnd() {
        layoutManager.setScrollEnabled(true);
    }
    
    @NonNull
    public RSMViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rsm_openshift_add_shift_layout, parent, false);
        return new RSMViewHolder(view);
    }
    
    /**
     * Needs Lollipop or later because it calls Context.getDrawable for the red border.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void bindViewHolder(@NonNull final RSMViewHolder holder, int position) {
        
        final RSMAddShiftData shiftData=shifts.get(position);
        
        // Hides the shared add and delete buttons every time any row binds.
        if(addButton!=null && deleteButton!=null) {
            deleteButton.setVisibility(View.GONE);
            addButton.setVisibility(View.GONE);
        }
        if(selectedPosition == position){
            holder.subContainerLL.setBackground(context.getDrawable(R.drawable.border_red));
            holder.viewFinishLine.setVisibility(View.GONE);
            selectedPosition = -1;
        }else {
            holder.subContainerLL.setBackground(null);
            holder.viewFinishLine.setVisibility(View.VISIBLE);
        }
        // Turns off the sliding-cell button at index 1 when the list holds exactly one shift, and
        // turns it on otherwise.
        if(!CommonUtils.isCollectionEmpty(shifts) && shifts.size()==1)
             holder.slidingCell.setButtonEnabled(1,false);
        else
             holder.slidingCell.setButtonEnabled(1,true);
        
        // A start of 0 with a duration of 0 counts as not yet set, so both time fields show blank.
        if(shiftData.getStartTime()==0 && shiftData.getDuration()==0){
            holder.mStartTimeET.setText("");
            holder.mEndTimeEt.setText("");
        }else {
            holder.mStartTimeET.setText(CommonUtils.formatClockTime(shiftData.getStartTime(), context));
            // The end is start plus duration, wrapped past midnight. For example, 1320 + 180 =
            // 1500, and 1500 % 1440 = 60, which shows as 01:00. Only sums above 1440 wrap, so a
            // sum of exactly 1440 is passed on unchanged.
            int endTime=shiftData.getStartTime() + shiftData.getDuration();
            if(endTime>1440){
                endTime=endTime%1440;
            }
            holder.mEndTimeEt.setText(CommonUtils.formatClockTime(endTime, context));
        }
        if(taskEdited)
            holder.mTaskET.setText(shiftData.getTaskName());
        else {
            // shifts.get(position) is the same object as shiftData, so this writes the activity
            // type back into the list and uses "T" when it is blank.
            if(!CommonUtils.isNullOrBlank(shiftData.getActivityType()))
                shifts.get(position).setActivityType(shiftData.getActivityType());
            else
                shifts.get(position).setActivityType("T");
            if(!CommonUtils.isNullOrBlank(shiftData.getTaskName())) {
                holder.mTaskET.setText(shiftData.getTaskName());
            }else {
                holder.mTaskET.setText("");
            }
        }
        if(addButton!=null) {
            // Each bind replaces these listeners, so the shared buttons act on whichever row was
            // bound last.
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    taskEdited = true;
                    // Reads the position at click time rather than using the bound position,
                    // because earlier inserts or deletes may have moved the row.
                    int adapterPosition = holder.getAdapterPosition();
                    applyTimeChange("ADD", adapterPosition, -1);
                    notifyDataSetChanged();
                    // shiftData is the object captured at bind time, so after a delete the
                    // listener gets the removed shift.
                    listener.onShiftChanged(shiftData, adapterPosition);
                }
            });
            
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    taskEdited = true;
                    int adapterPosition = holder.getAdapterPosition();
                    applyTimeChange("DL", adapterPosition, -1);
                    notifyDataSetChanged();
                    listener.onShiftChanged(shiftData, adapterPosition);
                }
            });
        }
        // Does the same as the shared add button, but also closes the sliding cell that is open.
        holder.addSlideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                taskEdited = true;
                int adapterPosition = holder.getAdapterPosition();
                applyTimeChange("ADD", adapterPosition, -1);
                notifyDataSetChanged();
                RUISlidingCell.closeLastOpen();
                listener.onShiftChanged(shiftData, adapterPosition);
            }
        });
        
        holder.delSlideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                taskEdited = true;
                int adapterPosition = holder.getAdapterPosition();
                applyTimeChange("DL", adapterPosition, -1);
                notifyDataSetChanged();
                RUISlidingCell.closeLastOpen();
                listener.onShiftChanged(shiftData, adapterPosition);
            }
        });
        
        // Lets the adapter turn list scrolling off and on while this cell slides.
        holder.slidingCell.setSlideListener(this);
        
        holder.tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             showStartTimePicker(holder,shiftData);
            }
        });
        
        holder.mStartTimeET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               showStartTimePicker(holder,shiftData);
            }
        });
        holder.tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEndTimePicker(holder,shiftData);
            }
        });
        
        holder.mEndTimeEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEndTimePicker(holder,shiftData);
            }
        });
        
        // Removes the red border and passes the row's shift and its current position to the
        // listener to pick a task.
        holder.llTaskSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.subContainerLL.setBackground(null);
                listener.openTaskSelector( shiftData, holder.getAdapterPosition());
            }
        });
        
        holder.mTaskET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.subContainerLL.setBackground(null);
                listener.openTaskSelector( shiftData, holder.getAdapterPosition());
            }
        });
    }
    
    /**
     * Opens the picker at the start time already shown in the row. If the field is blank it uses
     * the stored default, which is 540 when nothing is stored.
     */
    private void showStartTimePicker(final RSMViewHolder holder,final RSMAddShiftData shiftData) {
        int startHour;
        int startMinutes;
        int defaultTimeInPickerStart = TempDataStore.getInstance().getInt("DEFAULT_START_TIME_IN_PICKER",540);
        
        if(!CommonUtils.isNullOrBlank(holder.mStartTimeET.getText().toString()))
            defaultTimeInPickerStart = CommonUtils.parseTimeToMinutes(holder.mStartTimeET.getText().toString(), context);
        
        holder.subContainerLL.setBackground(null);
        // Tints only the start field, so the user can see which value the open picker will change.
        highlightField(holder,holder.mStartTimeET);
        
        // Splits minutes into hour and minute for the picker. For example, 570 gives 9 and 30.
        startHour = defaultTimeInPickerStart / 60;
        startMinutes = defaultTimeInPickerStart % 60;
        
        new MinuteSnapTimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Turns the chosen time back into minutes of the day, for example 14:15 into 855.
                // The model is then updated and its neighbours re-chained before every row
                // redraws.
                int startTimeInMinutes = hourOfDay * 60 + minute;
                holder.mStartTimeET.setText(CommonUtils.formatClockTime(startTimeInMinutes, context));
                holder.mStartTimeET.getBackground().clearColorFilter();
                int adapterPosition = holder.getAdapterPosition();
                applyTimeChange("ST", adapterPosition, startTimeInMinutes);
                notifyDataSetChanged();
                listener.onShiftChanged(shiftData, adapterPosition);
            }
        }, startHour, startMinutes, TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")).show();
    }
    
    /**
     * Opens the picker at the end time already shown in the row. When that field is blank it falls
     * back to the start plus the stored default duration, such as 540 + 480 = 1020, which is
     * 17:00.
     */
    private void showEndTimePicker(final RSMViewHolder holder,final RSMAddShiftData shiftData) {
        int endHour;
        int endMinutes;
        AppLogger.info(LOG_TAG, "End Time Picker Clicked ");
        int defaultTimeInPickerStart = TempDataStore.getInstance().getInt("DEFAULT_START_TIME_IN_PICKER",540);
        AppLogger.info(LOG_TAG, "1.Start Time " + defaultTimeInPickerStart);
        if(!CommonUtils.isNullOrBlank(holder.mStartTimeET.getText().toString())){
            defaultTimeInPickerStart = CommonUtils.parseTimeToMinutes(holder.mStartTimeET.getText().toString(), context);
        }
        AppLogger.info(LOG_TAG, "2.Start Time " + defaultTimeInPickerStart);
        int defaultTimeInPickerEnd =defaultTimeInPickerStart +  TempDataStore.getInstance().getInt("DEFAULT_DURATION_IN_PECKER",480);
        AppLogger.info(LOG_TAG, "1.End Time " + defaultTimeInPickerEnd);
        // An end time already in the field takes the place of the start-plus-duration default.
        if(!CommonUtils.isNullOrBlank(holder.mEndTimeEt.getText().toString())){
            defaultTimeInPickerEnd = CommonUtils.parseTimeToMinutes(holder.mEndTimeEt.getText().toString(), context);
            AppLogger.info(LOG_TAG, "2.End Time " + defaultTimeInPickerEnd);
        }
        holder.subContainerLL.setBackground(null);
        highlightField(holder,holder.mEndTimeEt);
        
        endHour = defaultTimeInPickerEnd / 60;
        endMinutes = defaultTimeInPickerEnd % 60;
        new MinuteSnapTimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                int endTimeInMinutes = hourOfDay * 60 + minute;
                holder.mEndTimeEt.setText(CommonUtils.formatClockTime(endTimeInMinutes, context));
                holder.mEndTimeEt.getBackground().clearColorFilter();
                int adapterPosition = holder.getAdapterPosition();
                applyTimeChange("ET", adapterPosition, endTimeInMinutes);
                notifyDataSetChanged();
                // Reports end-time edits through onEndTimeChanged rather than onShiftChanged.
                listener.onEndTimeChanged( shiftData, adapterPosition);
            }
        }, endHour, endMinutes, TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")).show();
    }
    @Override
    public int getItemCount() {
        return shifts.size();
    }
    
    /**
     * The cast holds because onCreateViewHolder only ever makes RSMViewHolder rows.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((RSMViewHolder) holder, position);
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return inflateViewHolder(viewGroup, viewType);
    }
    
    
    /**
     * Clears the tint from all four fields first, so at most one field of the row is tinted at a
     * time.
     */
    private void highlightField(final RSMViewHolder holder,EditText editText){
        holder.mTaskET.getBackground().clearColorFilter();
        holder.mStartTimeET.getBackground().clearColorFilter();
        holder.mEndTimeEt.getBackground().clearColorFilter();
        holder.mDurationET.getBackground().clearColorFilter();
        
        editText.getBackground().setColorFilter(context.getResources().getColor(R.color.rsm_colorPrimary), PorterDuff.Mode.SRC_IN);
    }
    
    // Applies a start/end/duration change, delete or insert at the given index and
    // re-chains the neighbouring shifts; times are minutes of the day (wrapping at 1440).
    private void applyTimeChange(String action,int index,int endTime){
        // The size is read before a delete removes an item, and it sets how far shiftForward
        // walks.
        int shiftCount= shifts.size();
        // index must lie inside the list, because the shift is fetched before the action is
        // chosen.
        RSMAddShiftData shift= shifts.get(index);
        
        // For "ST", the last argument is the new start. For example, start 1380 with duration 120
        // gives an end of 1500, which wraps to 60. Later shifts are then chained forward from 60,
        // and earlier shifts backward from 1380.
        if("ST".equals(action)){
            int endTimeInMinutes = shift.getDuration() + endTime;
            if(endTimeInMinutes>1440)
                endTimeInMinutes=endTimeInMinutes%1440;
            if(endTime>1440){
                endTime=endTime%1440;
            }
            shift.setStartTime(endTime);
            shift.setEndTime(endTimeInMinutes);
            shiftForward(endTimeInMinutes,index,shiftCount);
            shiftBackward(endTime, index);
        }else if("ET".equals(action)){
            int durationInMinute = endTime - shift.getStartTime();
            if(durationInMinute<0){
                durationInMinute=endTime+0+(1440 - shift.getStartTime());
            }
            if(endTime>1440)
                endTime=endTime%1440;
            shift.setEndTime(endTime);
            shift.setDuration(durationInMinute);
            shiftForward(endTime,index,shiftCount);
        }else if("DR".equals(action)){
            int endTimeInMinutes = shift.getStartTime() + endTime;
            int durationInMinute1 = endTime;
            if(endTime<0){
                durationInMinute1=endTimeInMinutes+0+(1440 - shift.getStartTime());
            }
            if(endTimeInMinutes>1440)
                endTimeInMinutes=endTimeInMinutes%1440;
            shift.setEndTime(endTimeInMinutes);
            shift.setDuration(durationInMinute1);
            shiftForward(endTimeInMinutes,index,shiftCount);
        }else if ("DL".equals(action)) {
            int counter = 0;
            int prevEndTime=0, duration=0;
            Iterator shiftIterator = shifts.iterator();
            while (shiftIterator.hasNext()){
                RSMAddShiftData shift1 = (RSMAddShiftData) shiftIterator.next();
                if (counter < index) {
                    counter++;
                    // Tracks the end of the last shift before the removed one, which is where the
                    // re-chaining starts.
                    prevEndTime=shift1.getEndTime();
                    
                } else if (counter == index) {
                     // Removes through the iterator, which avoids the concurrent-modification
                     // error that list.remove would cause in the middle of the loop.
                     shiftIterator.remove();
                     counter++;
                } else {
                    if(index!=0 && index!=shiftCount) {
                        duration = shift1.getDuration();
                        endTime = prevEndTime + duration;
                        if (prevEndTime > 1440)
                            prevEndTime = prevEndTime % 1440;
                        if (endTime > 1440)
                            endTime = endTime % 1440;
                        shift1.setStartTime(prevEndTime);
                        shift1.setEndTime(endTime);
                        prevEndTime = endTime;
                    }
                }
            }
        }else if ("ADD".equals(action)) {
            int counter = 0;
            ListIterator<RSMAddShiftData> shiftIterator = shifts.listIterator();
            while (shiftIterator.hasNext()) {
                RSMAddShiftData shift1 = shiftIterator.next();
                if (counter <= index) {
                    endTime = shift1.getEndTime();
                    if (counter == index) {
                        // Builds the new shift from the selected shift's end time, with the other
                        // constructor arguments zero or empty.
                        RSMAddShiftData shift2 = new RSMAddShiftData(0, "", endTime + 0, endTime, 0, "", 0, 0, 0, 0, 0, 0, 0, 0, "", "");
                        // ListIterator.add puts the new item just after the one returned by next,
                        // which is at index + 1.
                        shiftIterator.add(shift2);
                        break;
                    }
                }
                counter++;
            }
        }
    }
    
    /**
     * Gives each shift after index the previous end as its start, and ends it after its own
     * duration. For example, from 1380 a 120-minute shift becomes 1380–60, and the next one starts
     * at 60.
     */
    private void shiftForward(int startTime,int index, int size){
        
        RSMAddShiftData shift;
        for(int i=index+1;i<size;i++){
             shift = shifts.get(i);
             if(startTime>1440)
                 startTime=startTime%1440;
             shift.setStartTime(startTime);
             
             int endTime= shift.getStartTime() + shift.getDuration();
             if(endTime>1440)
                 endTime=endTime%1440;
             shift.setEndTime(endTime);
             startTime=shift.getEndTime();
        }
    }
    /**
     * Walks back from index - 1 to 0, making each shift end where the next one starts and start
     * its duration earlier. A negative start wraps, so end 60 with duration 120 gives -60 + 1440 =
     * 1380.
     */
    private void shiftBackward(int endTime,int index){
        RSMAddShiftData shift;
        for(int i=index-1; i>=0 ; i--){
            shift = shifts.get(i);
            if(endTime>1440)
                endTime=endTime%1440;
            shift.setEndTime(endTime);
           
            int startTime = shift.getEndTime() - shift.getDuration();
            if (startTime > 1440)
                startTime = startTime % 1440;
            if(startTime<0){
                startTime=startTime+1440;
            }
            shift.setStartTime(startTime);
            endTime = shift.getStartTime();
        }
        
    }
    
    /**
     * ButterKnife.bind fills the annotated fields from the row view. The sliding-cell parts are
     * looked up by id, and bind uses them without null checks.
     */
    public class RSMViewHolder extends RecyclerView.ViewHolder{
        
         LinearLayout addSlideButton;
         LinearLayout delSlideButton;
         RUISlidingCell slidingCell;
        
        @Bind(R.id.et_start_time)
        EditText mStartTimeET;
        @Bind(R.id.et_end_time)   
        EditText mEndTimeEt;
        @Bind(R.id.et_duration)
        EditText mDurationET;
        @Bind(R.id.et_task)
        EditText mTaskET;
        @Bind(R.id.ll_main_container)
        LinearLayout llMainContainer;
        @Bind(R.id.subContainerLL)
        LinearLayout subContainerLL;
        @Bind(R.id.llShiftTime)
        LinearLayout llShiftTime;
        @Bind(R.id.viewFinishLine)
        View viewFinishLine;
        @Bind(R.id.llTaskSelector)
        LinearLayout llTaskSelector;
        @Bind(R.id.tvStartTime)
        TextView tvStartTime;
        @Bind(R.id.tvEndTime)
        TextView tvEndTime;
        
        public RSMViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            
            addSlideButton = (LinearLayout) itemView.findViewById(R.id.addSlideBtn);
            delSlideButton = (LinearLayout) itemView.findViewById(R.id.delSlideBtn);
            slidingCell=itemView.findViewById(R.id.sliderCell);
        }
    }
    
    /**
     * Each callback runs after the list has been changed and a full redraw requested, except task
     * selection, which only passes the row on.
     */
    public interface ShiftChangeListener{
        void openTaskSelector( RSMAddShiftData shiftData, int position);
        void onShiftChanged(RSMAddShiftData shiftData, int position);
        void onEndTimeChanged(RSMAddShiftData shiftData, int position);
    }
    
    /**
     * Returns the live list given to the constructor, with all edits made through this adapter.
     */
    public List<RSMAddShiftData> getShifts(){
        return shifts;
    }
}
