/*
 * Shows one row per rotation of a work-pattern template, with a shift cell for each day and
 * checkboxes that record which days the user ticks. rotationShifts maps a rotation number,
 * starting at 1, to that rotation's shifts: row position p reads key p + 1, and the row count is
 * the map size. bindRow clears the row, fills the start, end and lock cells for each day from
 * ShiftData, sums a weekly total and attaches the day checkbox listeners. Ticked days are kept in
 * the static selectedPositions list as rotation index * 7 + day index. That list is shared by
 * every instance and replaced by an empty one whenever a new adapter is constructed.
 */
package com.valmeza.android.storemanager.workpattern.associate_template.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.workpattern.associate_template.events.ShiftData;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The signatures use plain RecyclerView.ViewHolder, so onBindViewHolder casts each holder to
 * RSMViewHolder; this works because inflateViewHolder creates only that type.
 */
public class RSMAssociateCopyTemplateShiftAdapter extends RecyclerView.Adapter {
    /**
     * Scratch field that bindRow overwrites with the current row's list on every bind, so it only
     * reflects the row bound most recently.
     */
    List<ShiftData> shifts;
    /**
     * Keyed by 1-based rotation number. A row whose key is missing gets null from get, and that
     * null goes straight to UrlSettings.isEmptyList.
     */
    Map<Integer, List<ShiftData>> rotationShifts;
    /**
     * The log tag wraps the simple class name in dollar signs, giving
     * $RSMAssociateCopyTemplateShiftAdapter$.
     */
    private static final String logTag = "$" + RSMAssociateCopyTemplateShiftAdapter.class.getSimpleName() + "$";
    private ShiftCallback listener;
    private RSMSchActiveUsersData activeUsersData;
    Context context;
    // Selected cells, each stored as rotation index * 7 + day index
    public static List<Integer> selectedPositions;

    /**
     * Stores the arguments and replaces the static selection list with a new empty one. Ticks made
     * through any earlier adapter are discarded, and an older adapter still in use now reads and
     * writes this new list. Any exception is logged rather than thrown.
     */
    public RSMAssociateCopyTemplateShiftAdapter(Context context, Map<Integer, List<ShiftData>> rotationShifts, RSMSchActiveUsersData activeUsersData, ShiftCallback listener) {
        try {
            selectedPositions = new ArrayList<>();
            this.context = context;
            this.rotationShifts = rotationShifts;
            this.activeUsersData = activeUsersData;
            this.listener = listener;
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * RecyclerView calls this for each row it shows; all the work is in bindRow, which can also be
     * called directly with a typed holder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRow((RSMViewHolder) holder, position);
    }

    /**
     * Maps a shift lock code to an icon: F gives the red lock, L gives the yellow lock, and U,
     * null or any other value gives 0. A 0 passed to setBackgroundResource removes the background.
     * Because equals is called on the literal, a null code simply falls through to 0.
     */
    private int lockIconFor(String lockCode) throws Exception {
        // shift lock_code
        if ("F".equals(lockCode)) {
            return R.drawable.rsm_lock_red;
        } else if ("L".equals(lockCode))
            return R.drawable.rsm_lock_yellow;
        else if ("U".equals(lockCode))
            return 0;
        return 0;
    }

    /**
     * Blanks the day cells and total, and sets each checkbox from selectedPositions with its
     * listener removed, so no earlier row's state or listener runs.
     */
    private void resetRow(RSMViewHolder holder, int position) {
        // Every time cell and the total are emptied because holders are reused. Without this, a
        // day with no shift in this rotation would show the times from whichever row the holder
        // showed before.
        for (TextView tv : new TextView[]{holder.tvShiftStartTimeSun, holder.tvShiftStartTimeMon, holder.tvShiftStartTimeTue,
                holder.tvShiftStartTimeWed, holder.tvShiftStartTimeThu, holder.tvShiftStartTimeFri, holder.tvShiftStartTimeSat,
                holder.tvShiftEndTimeSun, holder.tvShiftEndTimeMon, holder.tvShiftEndTimeTue, holder.tvShiftEndTimeWed,
                holder.tvShiftEndTimeThu, holder.tvShiftEndTimeFri, holder.tvShiftEndTimeSat, holder.tvTotalHrs})
            tv.setText("");
        // Resource 0 removes any lock icon left from an earlier row, so only shifts bound now show
        // a lock.
        for (ImageView iv : new ImageView[]{holder.ivLockSun, holder.ivLockMon, holder.ivLockTue, holder.ivLockWed,
                holder.ivLockThu, holder.ivLockFri, holder.ivLockSat})
            iv.setBackgroundResource(0);
        CheckBox[] boxes = {holder.tvEffectiveTaskSun, holder.tvEffectiveTaskMon, holder.tvEffectiveTaskTue,
                holder.tvEffectiveTaskWed, holder.tvEffectiveTaskThu, holder.tvEffectiveTaskFri, holder.tvEffectiveTaskSat};
        // Day index d runs from 0 for Sunday to 6 for Saturday, the same order as getDayOfWeek in
        // bindRow. For row 1, Friday, the code looked up is 1 * 7 + 5 = 12.
        for (int d = 0; d < boxes.length; d++) {
            // The listener has to be removed before setChecked. setChecked calls the attached
            // listener when the state changes, and that listener still holds its earlier row's
            // position, so it would add or remove a code belonging to that row instead.
            boxes[d].setOnCheckedChangeListener(null);
            boxes[d].setChecked(selectedPositions.contains(position * 7 + d));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Inflates one row from associate_template_copy_shift_fragment without attaching it to parent,
     * because RecyclerView attaches row views itself. viewType is ignored, so every row uses this
     * layout.
     */
    public RSMViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View createEventView = LayoutInflater.from(parent.getContext()).inflate(R.layout.associate_template_copy_shift_fragment, parent, false);
        return new RSMViewHolder(createEventView);
    }

    /**
     * Fills a row in a fixed order: rotation label, full reset, per-shift cells, the total, and
     * finally the checkbox listeners. Any exception inside the try, including one from the
     * formatting helpers, is caught and logged and stops the row at that point. If it happens in
     * the shift loop, the row keeps whatever cells were already set and gets no checkbox
     * listeners.
     */
    public void bindRow(final RSMAssociateCopyTemplateShiftAdapter.RSMViewHolder holder, final int position) {
        // Position 0 reads rotation 1. This line sits outside the try, so a failure here is not
        // caught by the handler below.
        shifts = rotationShifts.get(position + 1);
        try {
            // The label shows the same 1-based number that is used as the map key.
            holder.rotationTV.setText(String.valueOf(position + 1));
            resetRow(holder, position);
            // When this check fails nothing below runs, so the row keeps the blank cells and
            // checkbox ticks set above, with no checkbox listeners.
            if (!UrlSettings.isEmptyList(shifts)) {
                // Running total for the week. A shift adds end - start only when both codes are
                // blank and duration is -1; for example, start 540 and end 1020 adds 480.
                // Otherwise only a positive duration is added, so a shift with an end code and
                // duration 240 adds 240, while a coded shift with duration 0 or -1 adds nothing.
                int totalHrs = 0;
                // Shifts with a null id are skipped. A day with no shift stays blank. A second
                // shift on the same day overwrites the first one's text, while both add to the
                // total.
                for (int j = 0; j < shifts.size(); j++) {
                    if (null != shifts.get(j).getShiftId()) {
                        // dayOfWeek 0 to 6 selects the Sunday to Saturday cells. Any other value
                        // matches no case, so that shift is neither shown nor counted.
                        switch (shifts.get(j).getDayOfWeek()) {
                            // Every day case follows these display rules. A non-blank start or end
                            // code shows a fixed string resource in place of that time. Without an
                            // end code, a duration other than -1 gives an end of start + duration;
                            // for example, start 540 with duration 240 shows formatClockTime(780).
                            // A duration of -1 falls back to getEndTime.
                            case 0:
                                //Start Time
                                if (!UrlSettings.isBlankString(shifts.get(j).getStartTimeCode()))
                                    holder.tvShiftStartTimeSun.setText(context.getString(R.string.R_1000000000083));
                                else
                                    holder.tvShiftStartTimeSun.setText(CommonUtils.formatClockTime(shifts.get(j).getStartTime(), context));
                                //End Time
                                if (!UrlSettings.isBlankString(shifts.get(j).getEndTimeCode()))
                                    holder.tvShiftEndTimeSun.setText(context.getString(R.string.R_1000000000083));
                                else if (shifts.get(j).getDuration() != -1)
                                    holder.tvShiftEndTimeSun.setText(CommonUtils.formatClockTime((shifts.get(j).getStartTime()) + (shifts.get(j).getDuration()), context));
                                else
                                    holder.tvShiftEndTimeSun.setText(CommonUtils.formatClockTime(shifts.get(j).getEndTime(), context));
                                //Total Week Hours

                                if (UrlSettings.isBlankString(shifts.get(j).getStartTimeCode()) && UrlSettings.isBlankString(shifts.get(j).getEndTimeCode()) && shifts.get(j).getDuration() == -1)
                                    totalHrs += (shifts.get(j).getEndTime() - shifts.get(j).getStartTime());
                                else if (shifts.get(j).getDuration() > 0)
                                    totalHrs += shifts.get(j).getDuration();

                                // The icon comes from lockIconFor. resetRow has already cleared
                                // it, so an unlocked shift leaves this cell empty.
                                holder.ivLockSun.setBackgroundResource(lockIconFor(shifts.get(j).getLockCode()));
                                break;
                            // Monday, index 1: the same display, total and lock rules as case 0,
                            // written to the Mon cells.
                            case 1:
                                //Start Time
                                if (!UrlSettings.isBlankString(shifts.get(j).getStartTimeCode()))
                                    holder.tvShiftStartTimeMon.setText(context.getString(R.string.R_1000000000083));
                                else
                                    holder.tvShiftStartTimeMon.setText(CommonUtils.formatClockTime(shifts.get(j).getStartTime(), context));
                                //End Time
                                if (!UrlSettings.isBlankString(shifts.get(j).getEndTimeCode()))
                                    holder.tvShiftEndTimeMon.setText(context.getString(R.string.R_1000000000083));
                                else if (shifts.get(j).getDuration() != -1)
                                    holder.tvShiftEndTimeMon.setText(CommonUtils.formatClockTime((shifts.get(j).getStartTime()) + (shifts.get(j).getDuration()), context));
                                else
                                    holder.tvShiftEndTimeMon.setText(CommonUtils.formatClockTime(shifts.get(j).getEndTime(), context));
                                //Total Week Hours

                                if (UrlSettings.isBlankString(shifts.get(j).getStartTimeCode()) && UrlSettings.isBlankString(shifts.get(j).getEndTimeCode()) && shifts.get(j).getDuration() == -1)
                                    totalHrs += (shifts.get(j).getEndTime() - shifts.get(j).getStartTime());
                                else if (shifts.get(j).getDuration() > 0)
                                    totalHrs += shifts.get(j).getDuration();

                                holder.ivLockMon.setBackgroundResource(lockIconFor(shifts.get(j).getLockCode()));
                                break;
                            // Tuesday, index 2: the same rules, written to the Tue cells.
                            case 2:
                                //Start Time
                                if (!UrlSettings.isBlankString(shifts.get(j).getStartTimeCode()))
                                    holder.tvShiftStartTimeTue.setText(context.getString(R.string.R_1000000000083));
                                else
                                    holder.tvShiftStartTimeTue.setText(CommonUtils.formatClockTime(shifts.get(j).getStartTime(), context));
                                //End Time
                                if (!UrlSettings.isBlankString(shifts.get(j).getEndTimeCode()))
                                    holder.tvShiftEndTimeTue.setText(context.getString(R.string.R_1000000000083));
                                else if (shifts.get(j).getDuration() != -1)
                                    holder.tvShiftEndTimeTue.setText(CommonUtils.formatClockTime((shifts.get(j).getStartTime()) + (shifts.get(j).getDuration()), context));
                                else
                                    holder.tvShiftEndTimeTue.setText(CommonUtils.formatClockTime(shifts.get(j).getEndTime(), context));
                                //Total Week Hours

                                if (UrlSettings.isBlankString(shifts.get(j).getStartTimeCode()) && UrlSettings.isBlankString(shifts.get(j).getEndTimeCode()) && shifts.get(j).getDuration() == -1)
                                    totalHrs += (shifts.get(j).getEndTime() - shifts.get(j).getStartTime());
                                else if (shifts.get(j).getDuration() > 0)
                                    totalHrs += shifts.get(j).getDuration();

                                holder.ivLockTue.setBackgroundResource(lockIconFor(shifts.get(j).getLockCode()));
                                break;
                            // Wednesday, index 3: the same rules, written to the Wed cells.
                            case 3:
                                //Start Time
                                if (!UrlSettings.isBlankString(shifts.get(j).getStartTimeCode()))
                                    holder.tvShiftStartTimeWed.setText(context.getString(R.string.R_1000000000083));
                                else
                                    holder.tvShiftStartTimeWed.setText(CommonUtils.formatClockTime(shifts.get(j).getStartTime(), context));
                                //End Time
                                if (!UrlSettings.isBlankString(shifts.get(j).getEndTimeCode()))
                                    holder.tvShiftEndTimeWed.setText(context.getString(R.string.R_1000000000083));
                                else if (shifts.get(j).getDuration() != -1)
                                    holder.tvShiftEndTimeWed.setText(CommonUtils.formatClockTime((shifts.get(j).getStartTime()) + (shifts.get(j).getDuration()), context));
                                else
                                    holder.tvShiftEndTimeWed.setText(CommonUtils.formatClockTime(shifts.get(j).getEndTime(), context));
                                //Total Week Hours

                                if (UrlSettings.isBlankString(shifts.get(j).getStartTimeCode()) && UrlSettings.isBlankString(shifts.get(j).getEndTimeCode()) && shifts.get(j).getDuration() == -1)
                                    totalHrs += (shifts.get(j).getEndTime() - shifts.get(j).getStartTime());
                                else if (shifts.get(j).getDuration() > 0)
                                    totalHrs += shifts.get(j).getDuration();

                                holder.ivLockWed.setBackgroundResource(lockIconFor(shifts.get(j).getLockCode()));
                                break;
                            // Thursday, index 4: the same rules, written to the Thu cells.
                            case 4:
                                //Start Time
                                if (!UrlSettings.isBlankString(shifts.get(j).getStartTimeCode()))
                                    holder.tvShiftStartTimeThu.setText(context.getString(R.string.R_1000000000083));
                                else
                                    holder.tvShiftStartTimeThu.setText(CommonUtils.formatClockTime(shifts.get(j).getStartTime(), context));
                                //End Time
                                if (!UrlSettings.isBlankString(shifts.get(j).getEndTimeCode()))
                                    holder.tvShiftEndTimeThu.setText(context.getString(R.string.R_1000000000083));
                                else if (shifts.get(j).getDuration() != -1)
                                    holder.tvShiftEndTimeThu.setText(CommonUtils.formatClockTime((shifts.get(j).getStartTime()) + (shifts.get(j).getDuration()), context));
                                else
                                    holder.tvShiftEndTimeThu.setText(CommonUtils.formatClockTime(shifts.get(j).getEndTime(), context));
                                //Total Week Hours

                                if (UrlSettings.isBlankString(shifts.get(j).getStartTimeCode()) && UrlSettings.isBlankString(shifts.get(j).getEndTimeCode()) && shifts.get(j).getDuration() == -1)
                                    totalHrs += (shifts.get(j).getEndTime() - shifts.get(j).getStartTime());
                                else if (shifts.get(j).getDuration() > 0)
                                    totalHrs += shifts.get(j).getDuration();

                                holder.ivLockThu.setBackgroundResource(lockIconFor(shifts.get(j).getLockCode()));
                                break;
                            // Friday, index 5: the same rules, written to the Fri cells.
                            case 5:
                                //Start Time
                                if (!UrlSettings.isBlankString(shifts.get(j).getStartTimeCode()))
                                    holder.tvShiftStartTimeFri.setText(context.getString(R.string.R_1000000000083));
                                else
                                    holder.tvShiftStartTimeFri.setText(CommonUtils.formatClockTime(shifts.get(j).getStartTime(), context));
                                //End Time
                                if (!UrlSettings.isBlankString(shifts.get(j).getEndTimeCode()))
                                    holder.tvShiftEndTimeFri.setText(context.getString(R.string.R_1000000000083));
                                else if (shifts.get(j).getDuration() != -1)
                                    holder.tvShiftEndTimeFri.setText(CommonUtils.formatClockTime((shifts.get(j).getStartTime()) + (shifts.get(j).getDuration()), context));
                                else
                                    holder.tvShiftEndTimeFri.setText(CommonUtils.formatClockTime(shifts.get(j).getEndTime(), context));
                                //Total Week Hours

                                if (UrlSettings.isBlankString(shifts.get(j).getStartTimeCode()) && UrlSettings.isBlankString(shifts.get(j).getEndTimeCode()) && shifts.get(j).getDuration() == -1)
                                    totalHrs += (shifts.get(j).getEndTime() - shifts.get(j).getStartTime());
                                else if (shifts.get(j).getDuration() > 0)
                                    totalHrs += shifts.get(j).getDuration();

                                holder.ivLockFri.setBackgroundResource(lockIconFor(shifts.get(j).getLockCode()));
                                break;
                            // Saturday, index 6: the same rules, written to the Sat cells.
                            case 6:
                                //Start Time
                                if (!UrlSettings.isBlankString(shifts.get(j).getStartTimeCode()))
                                    holder.tvShiftStartTimeSat.setText(context.getString(R.string.R_1000000000083));
                                else
                                    holder.tvShiftStartTimeSat.setText(CommonUtils.formatClockTime(shifts.get(j).getStartTime(), context));
                                //End Time
                                if (!UrlSettings.isBlankString(shifts.get(j).getEndTimeCode()))
                                    holder.tvShiftEndTimeSat.setText(context.getString(R.string.R_1000000000083));
                                else if (shifts.get(j).getDuration() != -1)
                                    holder.tvShiftEndTimeSat.setText(CommonUtils.formatClockTime((shifts.get(j).getStartTime()) + (shifts.get(j).getDuration()), context));
                                else
                                    holder.tvShiftEndTimeSat.setText(CommonUtils.formatClockTime(shifts.get(j).getEndTime(), context));
                                //Total Week Hours

                                if (UrlSettings.isBlankString(shifts.get(j).getStartTimeCode()) && UrlSettings.isBlankString(shifts.get(j).getEndTimeCode()) && shifts.get(j).getDuration() == -1)
                                    totalHrs += (shifts.get(j).getEndTime() - shifts.get(j).getStartTime());
                                else if (shifts.get(j).getDuration() > 0)
                                    totalHrs += shifts.get(j).getDuration();

                                holder.ivLockSat.setBackgroundResource(lockIconFor(shifts.get(j).getLockCode()));
                                break;
                        }
                    }
                }
                // This is written for any non-empty list, even when every shift was skipped. A
                // rotation whose shifts all have null ids therefore shows formatSignedDuration(0)
                // rather than a blank total.
                holder.tvTotalHrs.setText(CommonUtils.formatSignedDuration(totalHrs));

                // Each checkbox stores its cell as position * 7 + day; for example, row 2
                // Wednesday is 2 * 7 + 3 = 17. position is captured at bind time, so the code
                // stays as bound until the row is bound again. The previous row's listener was
                // removed before the box was set from selectedPositions.
                holder.tvEffectiveTaskSun.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // By the time this runs, isChecked already holds the new state. Calling
                        // setChecked with that same value changes nothing and does not call the
                        // listener again, so the real effect is the add or remove.
                        if (!holder.tvEffectiveTaskSun.isChecked()) {
                            holder.tvEffectiveTaskSun.setChecked(false);
                            // Passing an Integer object selects List.remove(Object), which deletes
                            // the first matching code. remove(int) would instead treat the code as
                            // a list index.
                            selectedPositions.remove(new Integer(position * 7 + 0));
                        } else {
                            holder.tvEffectiveTaskSun.setChecked(true);
                            // add appends the code without looking for an existing entry.
                            selectedPositions.add(new Integer(position * 7 + 0));
                        }
                    }
                });

                // Monday box: code position * 7 + 1, for example 8 for row 1.
                holder.tvEffectiveTaskMon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (!holder.tvEffectiveTaskMon.isChecked()) {
                            holder.tvEffectiveTaskMon.setChecked(false);
                            selectedPositions.remove(new Integer(position * 7 + 1));

                        } else {
                            holder.tvEffectiveTaskMon.setChecked(true);
                            selectedPositions.add(new Integer(position * 7 + 1));

                        }
                    }
                });
                // Tuesday box: code position * 7 + 2, for example 2 for row 0.
                holder.tvEffectiveTaskTue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (!holder.tvEffectiveTaskTue.isChecked()) {
                            holder.tvEffectiveTaskTue.setChecked(false);
                            selectedPositions.remove(new Integer(position * 7 + 2));
                        } else {
                            holder.tvEffectiveTaskTue.setChecked(true);
                            selectedPositions.add(new Integer(position * 7 + 2));
                        }
                    }
                });
                // Wednesday box: code position * 7 + 3, for example 17 for row 2.
                holder.tvEffectiveTaskWed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (!holder.tvEffectiveTaskWed.isChecked()) {
                            holder.tvEffectiveTaskWed.setChecked(false);
                            selectedPositions.remove(new Integer(position * 7 + 3));
                        } else {
                            holder.tvEffectiveTaskWed.setChecked(true);
                            selectedPositions.add(new Integer(position * 7 + 3));
                        }
                    }
                });
                // Thursday box: code position * 7 + 4, for example 25 for row 3.
                holder.tvEffectiveTaskThu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (!holder.tvEffectiveTaskThu.isChecked()) {
                            holder.tvEffectiveTaskThu.setChecked(false);
                            selectedPositions.remove(new Integer(position * 7 + 4));
                        } else {
                            holder.tvEffectiveTaskThu.setChecked(true);
                            selectedPositions.add(new Integer(position * 7 + 4));

                        }
                    }
                });
                // Friday box: code position * 7 + 5, for example 12 for row 1.
                holder.tvEffectiveTaskFri.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (!holder.tvEffectiveTaskFri.isChecked()) {
                            holder.tvEffectiveTaskFri.setChecked(false);
                            selectedPositions.remove(new Integer(position * 7 + 5));
                        } else {
                            holder.tvEffectiveTaskFri.setChecked(true);
                            selectedPositions.add(new Integer(position * 7 + 5));

                        }
                    }
                });
                // Saturday box: code position * 7 + 6, for example 6 for row 0.
                holder.tvEffectiveTaskSat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (!holder.tvEffectiveTaskSat.isChecked()) {
                            holder.tvEffectiveTaskSat.setChecked(false);
                            selectedPositions.remove(new Integer(position * 7 + 6));
                        } else {
                            holder.tvEffectiveTaskSat.setChecked(true);
                            selectedPositions.add(new Integer(position * 7 + 6));

                        }
                    }
                });
            }

        } catch (Exception e) {
            // Logging is the only handling here. bindRow returns normally, so RecyclerView shows
            // the row as far as it was filled.
            AppLogger.error(logTag, e);
        }
    }

    /**
     * The row count is the number of map entries, while bindRow reads key position + 1, so keys 1
     * through size supply the rows.
     */
    @Override
    public int getItemCount() {
        return rotationShifts.size();
    }

    public class RSMViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        //Rotation number
        @Bind(R.id.rotationTV)
        TextView rotationTV;

        //Lock
        @Bind(R.id.ivLockSun)
        ImageView ivLockSun;
        @Bind(R.id.ivLockMon)
        ImageView ivLockMon;
        @Bind(R.id.ivLockTue)
        ImageView ivLockTue;
        @Bind(R.id.ivLockWed)
        ImageView ivLockWed;
        @Bind(R.id.ivLockThu)
        ImageView ivLockThu;
        @Bind(R.id.ivLockFri)
        ImageView ivLockFri;
        @Bind(R.id.ivLockSat)
        ImageView ivLockSat;

        //Shift Start Time
        @Bind(R.id.tvShiftStartTimeSun)
        TextView tvShiftStartTimeSun;
        @Bind(R.id.tvShiftStartTimeMon)
        TextView tvShiftStartTimeMon;
        @Bind(R.id.tvShiftStartTimeTue)
        TextView tvShiftStartTimeTue;
        @Bind(R.id.tvShiftStartTimeWed)
        TextView tvShiftStartTimeWed;
        @Bind(R.id.tvShiftStartTimeThu)
        TextView tvShiftStartTimeThu;
        @Bind(R.id.tvShiftStartTimeFri)
        TextView tvShiftStartTimeFri;
        @Bind(R.id.tvShiftStartTimeSat)
        TextView tvShiftStartTimeSat;

        //Shift End Time
        @Bind(R.id.tvShiftEndTimeSun)
        TextView tvShiftEndTimeSun;
        @Bind(R.id.tvShiftEndTimeMon)
        TextView tvShiftEndTimeMon;
        @Bind(R.id.tvShiftEndTimeTue)
        TextView tvShiftEndTimeTue;
        @Bind(R.id.tvShiftEndTimeWed)
        TextView tvShiftEndTimeWed;
        @Bind(R.id.tvShiftEndTimeThu)
        TextView tvShiftEndTimeThu;
        @Bind(R.id.tvShiftEndTimeFri)
        TextView tvShiftEndTimeFri;
        @Bind(R.id.tvShiftEndTimeSat)
        TextView tvShiftEndTimeSat;

        /**
         * CheckBoxes for selecting each day, Sunday first. resetRow ticks them from
         * selectedPositions and bindRow attaches their listeners.
         */
        @Bind(R.id.tvEffectiveTaskSun)
        CheckBox tvEffectiveTaskSun;
        @Bind(R.id.tvEffectiveTaskMon)
        CheckBox tvEffectiveTaskMon;
        @Bind(R.id.tvEffectiveTaskTue)
        CheckBox tvEffectiveTaskTue;
        @Bind(R.id.tvEffectiveTaskWed)
        CheckBox tvEffectiveTaskWed;
        @Bind(R.id.tvEffectiveTaskThu)
        CheckBox tvEffectiveTaskThu;
        @Bind(R.id.tvEffectiveTaskFri)
        CheckBox tvEffectiveTaskFri;
        @Bind(R.id.tvEffectiveTaskSat)
        CheckBox tvEffectiveTaskSat;

        /**
         * Day containers whose ids onClick switches on to decide which box to flip.
         */
        @Bind(R.id.sunShiftBlockLL)
        LinearLayout mSunShiftBlockLL;
        @Bind(R.id.monShiftBlockLL)
        LinearLayout mMonShiftBlockLL;
        @Bind(R.id.tueShiftBlockLL)
        LinearLayout mTueShiftBlockLL;
        @Bind(R.id.wedShiftBlockLL)
        LinearLayout mWedShiftBlockLL;
        @Bind(R.id.thuShiftBlockLL)
        LinearLayout mThuShiftBlockLL;
        @Bind(R.id.friShiftBlockLL)
        LinearLayout mFriShiftBlockLL;
        @Bind(R.id.satShiftBlockLL)
        LinearLayout mSatShiftBlockLL;

        //Total Hrs
        @Bind(R.id.tvTotalHrs)
        TextView tvTotalHrs;


        /**
         * View references are bound once per holder here; later binds change only the content and
         * listeners, never which views the fields point to.
         */
        public RSMViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Flips the tapped day's box and updates its code using getAdapterPosition, the holder's
         * position at tap time, not a position captured when the row was bound. For example, a tap
         * on the Wednesday block in row 2 toggles code 2 * 7 + 3 = 17. Ids other than the seven
         * day blocks do nothing.
         */
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.sunShiftBlockLL:
                    if (tvEffectiveTaskSun.isChecked()){
                        tvEffectiveTaskSun.setChecked(false);
                        // The Integer wrapper selects remove(Object) here as well, so the code is
                        // removed as a value rather than used as an index.
                        selectedPositions.remove(new Integer(getAdapterPosition() * 7 + 0));
                    }else {
                        tvEffectiveTaskSun.setChecked(true);
                        selectedPositions.add(new Integer(getAdapterPosition() * 7 + 0));
                    }
                    break;
                case R.id.monShiftBlockLL:
                    if (tvEffectiveTaskMon.isChecked()) {
                        tvEffectiveTaskMon.setChecked(false);
                        selectedPositions.remove(new Integer(getAdapterPosition() * 7 + 1));
                    }else {
                        tvEffectiveTaskMon.setChecked(true);
                        selectedPositions.add(new Integer(getAdapterPosition() * 7 + 1));
                    }
                    break;
                case R.id.tueShiftBlockLL:
                    if (tvEffectiveTaskTue.isChecked()) {
                        tvEffectiveTaskTue.setChecked(false);
                        selectedPositions.remove(new Integer(getAdapterPosition() * 7 + 2));
                    }else {
                        tvEffectiveTaskTue.setChecked(true);
                        selectedPositions.add(new Integer(getAdapterPosition() * 7 + 2));
                    }
                    break;
                case R.id.wedShiftBlockLL:
                    if (tvEffectiveTaskWed.isChecked()) {
                        tvEffectiveTaskWed.setChecked(false);
                        selectedPositions.remove(new Integer(getAdapterPosition() * 7 + 3));
                    }else {
                        tvEffectiveTaskWed.setChecked(true);
                        selectedPositions.add(new Integer(getAdapterPosition() * 7 + 3));
                    }
                    break;
                case R.id.thuShiftBlockLL:
                    if (tvEffectiveTaskThu.isChecked()) {
                        tvEffectiveTaskThu.setChecked(false);
                        selectedPositions.remove(new Integer(getAdapterPosition() * 7 + 4));
                    }else {
                        tvEffectiveTaskThu.setChecked(true);
                        selectedPositions.add(new Integer(getAdapterPosition() * 7 + 4));
                    }
                    break;
                case R.id.friShiftBlockLL:
                    if (tvEffectiveTaskFri.isChecked()) {
                        tvEffectiveTaskFri.setChecked(false);
                        selectedPositions.remove(new Integer(getAdapterPosition() * 7 + 5));
                    }else {
                        tvEffectiveTaskFri.setChecked(true);
                        selectedPositions.add(new Integer(getAdapterPosition() * 7 + 5));
                    }
                    break;
                case R.id.satShiftBlockLL:
                    if (tvEffectiveTaskSat.isChecked()) {
                        tvEffectiveTaskSat.setChecked(false);
                        selectedPositions.remove(new Integer(getAdapterPosition() * 7 + 6));
                    }else {
                        tvEffectiveTaskSat.setChecked(true);
                        selectedPositions.add(new Integer(getAdapterPosition() * 7 + 6));
                    }
                    break;
            }
        }
    }

    /**
     * Declares no methods; the constructor only stores the implementation it is given.
     */
    public interface ShiftCallback {

    }
}
