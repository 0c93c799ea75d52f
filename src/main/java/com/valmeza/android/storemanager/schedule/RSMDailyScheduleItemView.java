/*
 * Draws one associate's row of a daily schedule as a single custom View: a left section with the
 * name, a subtitle, an optional profile picture and row icons; a 24-hour timeline with shift bars,
 * meal-break bars, times, task names, request dots and per-shift alert and note icons; and a right
 * section with two hour labels. bindData stores the row's data, decides whether it is editable,
 * builds the labels and, once a width is known, calls computeShiftLayout to fill per-shift lists
 * of rectangles, strings and placement flags. onDraw only reads those lists, and onSizeChanged
 * rebuilds them when the size changes. Paints, bitmaps, icon rectangles, lookup maps and the view
 * size are static, so every row shares them; they are built by the first initialize and rebuilt
 * after invalidateCache. onTouchEvent turns taps into click callbacks and drags on a shift's edge
 * or body into resize or move requests in 15-minute steps, all sent through the action listener; a
 * long press opens a drag picker instead.
 */
package com.valmeza.android.storemanager.schedule;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.schedule.model.RSMDailyScheduleActionListener;
import com.valmeza.android.storemanager.schedule.model.RSMDailyScheduleData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;
import com.valmeza.android.storemanager.schedule.model.RSMTaskData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.TextFitter;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storepulse.data.GlobalData;
import com.reflexisinc.reflexissm41.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Daily Schedule Item View
 */

public class RSMDailyScheduleItemView extends View implements GestureDetector.OnGestureListener {
    /**
     * Tag passed to AppLogger.error by every catch block in this class.
     */
    private static final String logTag = "$" + RSMDailyScheduleItemView.class.getSimpleName() + "$";
    /**
     * Starts true so the first initialize builds the shared maps and paints; invalidateCache sets
     * it again, and it is cleared only where the paints are rebuilt.
     */
    private static boolean cacheInvalid = true;
    /**
     * Shared by every row, so all rows are laid out with the size last recorded in onSizeChanged;
     * the height is only stored together with a width change.
     */
    private static int viewWidth, viewHeight;
    /**
     * Left-section icon slots, computed in onSizeChanged; certificationIconRect is instead rebuilt
     * on every onDraw.
     */
    private static RectF profileIconRect, alertIconRect, noteIconRect, mealWaiverIconRect, minorIndicatorRect,
			certificationIconRect;
    /**
     * Task id to short name, read through StoreManagerJsonUtils.resolveTaskShortName in
     * computeShiftLayout; loaded from TempDataStore and dropped by clearCache.
     */
    private static Map<String, String> taskDataMap;
    /**
     * Staff group id to display name, used for the primary-job subtitle.
     */
    private static Map<String, String> staffGroupMap;
    /**
     * Employee type code to display name, used for the employee-type subtitle.
     */
    private static Map<String, String> employeeTypeMap;
    /**
     * Shared by all rows, so none of these may carry per-row colours; per-row colours live in the
     * instance paints below.
     */
    private static Paint blackTextPaint, greyTextPaint, gridPaint, topTextPaint, bottomTextPaint, rightTextPaint,
            whitePaint, greyBorderPaint, selectionPaint, bitmapPaint, dragRangePaint, selectedBorderPaint;
    /**
     * The timeline runs between these two sections: a time of m minutes sits at leftSectionWidth +
     * m / 1440 * (viewWidth - leftSectionWidth - rightSectionWidth).
     */
    private static float leftSectionWidth, rightSectionWidth;
    /**
     * Decoded once from drawables in initialize; certificationIconBitmap is loaded lazily by
     * getCertificationIcon.
     */
    private static Bitmap defaultMaleBitmap, defaultFemaleBitmap, alertBitmap, noteBitmap, mealWaiverBitmap,
            minorBitmap, certificationIconBitmap;
    /**
     * Per-instance because its colour depends on the bound associate; set in updateHoursLabels.
     */
    private Paint availabilityPaint;
    /**
     * One paint for the whole row, so every request dot is drawn in the colour computeShiftLayout
     * set last; an unknown request type leaves the colour unchanged.
     */
    private Paint requestPaint;
    /**
     * Colour comes from the row status in bindData and is used for the strip across the middle of
     * the timeline.
     */
    private Paint statusPaint;
    /**
     * Display options read from the "FilterSharedPref" file: subtitle choice, hours label choice,
     * minor indicator and shift-detail mode.
     */
    private SharedPreferences prefs;
    /**
     * Row index in the list, echoed back in onShiftClick and onTimelineClick.
     */
    private int listPosition;
    /**
     * Set only by the Glide callback in loadProfileImage; drawn only while useDefaultProfile is
     * false.
     */
    private Bitmap profileBitmap;
    private float padding;
    private RSMDailyScheduleActionListener actionListener;
    private RSMDailyScheduleData scheduleData;
    /**
     * Same list as scheduleData.getShiftDataList(); entry i here matches entry i of every
     * per-shift list below.
     */
    private List<RSMScheduleShiftsData> shiftList;
    private RSMSchActiveUsersData associateData;
    /**
     * Pixel bar of each shift, one entry per shift in shiftList order; the other per-shift lists
     * are filled in the same loop and indexed the same way.
     */
    private List<RectF> shiftRects = new ArrayList<>();
    /**
     * Meal-break bars, any number per shift and not aligned with the shift index.
     */
    private List<RectF> taskRects = new ArrayList<>();
    /**
     * Per-shift alert icon slot, or null when the shift has no alerts.
     */
    private List<RectF> alertIconRects = new ArrayList<>();
    /**
     * Per-shift note icon slot, or null when the shift has no notes.
     */
    private List<RectF> noteIconRects = new ArrayList<>();
    private List<RectF> arcRects = new ArrayList<>(); // Request indicator of each shift, null when the shift has no request
    /**
     * True when the shift's start date key differs from the selected date, so it is drawn from
     * midnight; passed on to onShiftClick.
     */
    private List<Boolean> startsPreviousDay = new ArrayList<>();
    /**
     * Placement flags from computeShiftLayout: whether the start text sits on the bar's middle
     * line or above the bar, and (next lists) how each text is aligned.
     */
    private List<Boolean> startTextFits = new ArrayList<>();
    /**
     * True when the start, end and task texts plus the shift's icons all fit inside the bar, so
     * the end time is drawn on the middle line instead of below the bar.
     */
    private List<Boolean> isNarrow = new ArrayList<>();
    /**
     * True when the start text sits above the bar and is right-aligned to the bar's right edge
     * because there is no room for it toward the timeline end.
     */
    private List<Boolean> startTextRightAligned = new ArrayList<>();
    /**
     * True when the end text below the bar is left-aligned from the bar's left edge because the
     * bar ends too close to the timeline start.
     */
    private List<Boolean> endTextLeftAligned = new ArrayList<>();
    /**
     * False when the task name is wider than the bar and is drawn outside it.
     */
    private List<Boolean> taskTextFits = new ArrayList<>();
    /**
     * Used only when the task name is outside the bar: true when there is no room to the bar's
     * right before the timeline end.
     */
    private List<Boolean> taskTextRightAligned = new ArrayList<>();
    /**
     * Clock strings of each shift's start and end, from CommonUtils.formatClockTime.
     */
    private List<String> startTimes = new ArrayList<>();
    private List<String> endTimes = new ArrayList<>();
    /**
     * Short task name of each shift's effective task.
     */
    private List<String> taskNames = new ArrayList<>();
    // -1: no drag, 1: start edge, 2: end edge, 3: whole shift, 4: drag picker.
    private int dragMode = -1;
    /**
     * Index into shiftRects and shiftList of the shift under the finger, -1 when none.
     */
    private int dragIndex = -1;
    /**
     * Copy of the touched shift's bar taken on ACTION_DOWN; moves change only this copy, and on
     * release it is compared with the unchanged bar to get the direction and size of the change.
     */
    private RectF dragRect;
    /**
     * Down position and time tell a tap (at most 400 ms and less than two paddings of travel) from
     * a drag, and hold back drag moves for the first 250 ms.
     */
    private int touchDownX;
    private long touchDownTime;
    /**
     * False when the "isShiftDetailsStart" preference is on; then end times are not drawn.
     */
    private boolean showDetails;
    /**
     * True until a Glide image for the current associate arrives.
     */
    private boolean useDefaultProfile = true;
    private boolean isMinor = false;
    private String topLabel, bottomLabel, associateName, subtitle;
    /**
     * Picks the default male or female picture; only changed when the associate has no profile
     * image URL.
     */
    private boolean isMale = true;
    /**
     * bindData only ever lowers this to false; setEditEnabled is the only path back to true.
     */
    private boolean editable = true;
    /**
     * Receives every touch event first so onLongPress can fire while the finger is held down.
     */
    private GestureDetectorCompat gestureDetector;

    /**
     * Both constructors run the same setup, so inflating from XML and creating in code give the
     * same view.
     */
    public RSMDailyScheduleItemView(Context context) {
        super(context);
        initialize();
    }

    public RSMDailyScheduleItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    /**
     * Invalidate the cache so that next load will load all the shared resources
     */
    public static void invalidateCache() {
        cacheInvalid = true;
    }

    /**
     * Builds per-view state on every construction and the static shared resources only when
     * missing or flagged stale; any exception is logged and leaves the rest of the setup undone.
     */
    private void initialize() {
        try {
            padding = getResources().getDimension(R.dimen.rsm_sch_list_item_padding_small);
            prefs = getContext().getSharedPreferences("FilterSharedPref", Context.MODE_PRIVATE);
            // Outlines are half a divider wide, truncated to whole pixels with a floor of 1: a 1.5
            // px divider gives 0.75, which truncates to 0 and becomes 1 px.
            int outlineWidth = (int) (getResources().getDimension(R.dimen.divider_width) * 0.5f);
            if (outlineWidth <= 0)
                outlineWidth = 1;
            gestureDetector = new GestureDetectorCompat(getContext(), this);
            // The maps are reloaded when missing or stale; both TypeToken classes capture
            // Map<String, String> as a Type through an anonymous subclass, which TempDataStore
            // receives.
            if (taskDataMap == null || cacheInvalid) {
                taskDataMap = (Map<String, String>) TempDataStore.getInstance()
                        .getObject(new com.google.common.reflect.TypeToken<Map<String, String>>() {
                        }.getType(), "TASK_DATA_MAP");
                staffGroupMap = (Map<String, String>) TempDataStore.getInstance()
                        .getObject(new com.google.common.reflect.TypeToken<Map<String, String>>() {
                        }.getType(), "STAFF_GROUP_MAP");
                employeeTypeMap = (Map<String, String>) TempDataStore.getInstance()
                        .getObject(new TypeToken<Map<String, String>>() {}.getType(),
                                "EMPLOYEE_TYPE_MAP");
            }
            // This block clears cacheInvalid, so the map reload above must run before it in the
            // same call or the maps would keep stale data.
            if (blackTextPaint == null || cacheInvalid) {
                cacheInvalid = false;
                leftSectionWidth = getResources().getDimension(R.dimen.rsm_dls_left_section_width);
                rightSectionWidth = getResources().getDimension(R.dimen.rsm_dls_right_section_width);
                bitmapPaint = new Paint();
                bitmapPaint.setAntiAlias(true);
                bitmapPaint.setFilterBitmap(true);
                // Each drawable is cast to BitmapDrawable; any other drawable type throws
                // ClassCastException, the catch logs it and the remaining paints of this block are
                // not created.
                Drawable maleProfile = getResources().getDrawable(R.drawable.rsm_default_profile_pic_male);
                defaultMaleBitmap = ((BitmapDrawable) maleProfile).getBitmap();
                Drawable femaleProfile = getResources().getDrawable(R.drawable.rsm_default_profile_pic_female);
                defaultFemaleBitmap = ((BitmapDrawable) femaleProfile).getBitmap();
                Drawable alert = getResources().getDrawable(R.drawable.rsm_alert_red);
                alertBitmap = ((BitmapDrawable) alert).getBitmap();
                Drawable note = getResources().getDrawable(R.drawable.rsm_shift_note);
                noteBitmap = ((BitmapDrawable) note).getBitmap();
                Drawable mealWaiver = getResources().getDrawable(R.drawable.rsm_meal_break_waiver);
                mealWaiverBitmap = ((BitmapDrawable) mealWaiver).getBitmap();
                Drawable minor = getResources().getDrawable(R.drawable.rsm_minor_indicator);
                minorBitmap = ((BitmapDrawable) minor).getBitmap();
                // Black text draws the name, start and task texts; grey text the subtitle; the
                // centred top and bottom paints the right-section labels; the right-aligned paint
                // times anchored at their right end.
                blackTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                blackTextPaint.setTextSize(getResources().getDimension(R.dimen.rsm_textSizeSmall));
                blackTextPaint.setColor(getResources().getColor(R.color.rsm_black_color));

                greyTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                greyTextPaint.setTextSize(getResources().getDimension(R.dimen.rsm_textSizeSmall));
                greyTextPaint.setColor(getResources().getColor(R.color.rsm_grey_text));

                topTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                topTextPaint.setTextSize(getResources().getDimension(R.dimen.rsm_textSizeXSmall));
                topTextPaint.setTextAlign(Paint.Align.CENTER);
                topTextPaint.setColor(getResources().getColor(R.color.rsm_black_color));

                bottomTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                bottomTextPaint.setTextSize(getResources().getDimension(R.dimen.rsm_textSizeXSmall));
                bottomTextPaint.setTextAlign(Paint.Align.CENTER);
                bottomTextPaint.setColor(getResources().getColor(R.color.rsm_grey_text));

                rightTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                rightTextPaint.setTextSize(getResources().getDimension(R.dimen.rsm_textSizeSmall));
                rightTextPaint.setTextAlign(Paint.Align.RIGHT);
                rightTextPaint.setColor(getResources().getColor(R.color.rsm_black_color));

                gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // Anti-aliasing is turned off again for the thin lines so hour lines and borders
                // stay one sharp pixel instead of a blurred pair.
                gridPaint.setAntiAlias(false);
                gridPaint.setStrokeWidth(outlineWidth);
                gridPaint.setColor(getResources().getColor(R.color.rsm_LightBlue));

                whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                whitePaint.setColor(getResources().getColor(R.color.rsm_white_color));

                selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                selectionPaint.setColor(getResources().getColor(R.color.rsm_LightBlue));

                // Ordinary shift borders; selectedBorderPaint replaces it for the shift being
                // dragged.
                greyBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                greyBorderPaint.setAntiAlias(false);
                greyBorderPaint.setStyle(Paint.Style.STROKE);
                greyBorderPaint.setStrokeWidth(outlineWidth);
                greyBorderPaint.setColor(getResources().getColor(R.color.rsm_grey_text));

                selectedBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                selectedBorderPaint.setAntiAlias(false);
                selectedBorderPaint.setStyle(Paint.Style.STROKE);
                selectedBorderPaint.setStrokeWidth(outlineWidth);
                selectedBorderPaint.setColor(getResources().getColor(R.color.rsm_avail_selected));

                // Outline of dragRect, the preview of a shift while it is resized or moved.
                dragRangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                dragRangePaint.setAntiAlias(false);
                dragRangePaint.setStyle(Paint.Style.STROKE);
                dragRangePaint.setStrokeWidth(outlineWidth);
                dragRangePaint.setColor(getResources().getColor(R.color.rsm_grey_color));
            }

            // Instance paints are recreated for each view because bindData and computeShiftLayout
            // change their colours per row.
            availabilityPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            availabilityPaint.setTextSize(getResources().getDimension(R.dimen.rsm_textSizeXSmall));
            availabilityPaint.setTextAlign(Paint.Align.CENTER);
            availabilityPaint.setColor(getResources().getColor(R.color.rsm_grey_text));

            requestPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

            // Stroke width is set, but the colour is left until bindData sees a non-blank status.
            statusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            statusPaint.setAntiAlias(false);
            statusPaint.setStrokeWidth(outlineWidth);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        try {
            if (w != viewWidth) {
                viewHeight = h;
                viewWidth = w;
                // Profile picture is a square of the rsm_dls_dp_size dimension, padding from the
                // left and centred vertically.
                float iconSize = getResources().getDimension(R.dimen.rsm_dls_dp_size);
                profileIconRect = new RectF(padding, (h - iconSize) / 2, padding + iconSize, (h + iconSize) / 2);
                // The four row icons are squares 0.8 * h / 4 wide, right-aligned in the left
                // section and centred in the four quarter bands; the fractions of h use integer
                // division, so for h = 100 the centres are 12, 37, 62 and 87.
                iconSize = h * (float) 0.8 / 4;
                float delta = iconSize / 2;
                alertIconRect = new RectF(leftSectionWidth - padding - iconSize, h / 8 - delta,
                        leftSectionWidth - padding, h / 8 + delta);
                noteIconRect = new RectF(leftSectionWidth - padding - iconSize, 3 * h / 8 - delta,
                        leftSectionWidth - padding, 3 * h / 8 + delta);
                minorIndicatorRect = new RectF(leftSectionWidth - (padding + iconSize), 5 * h / 8 - delta,
                        leftSectionWidth - padding, 5 * h / 8 + delta);
                mealWaiverIconRect = new RectF(leftSectionWidth - (padding + iconSize), 7 * h / 8 - delta,
                        leftSectionWidth - padding, 7 * h / 8 + delta);
            }
            computeShiftLayout();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
            // Nothing is drawn until bindData has supplied data.
            if (scheduleData != null) {
                // Draw vertical grid marking hours.
                for (int i = 0; i <= 24; i++) {
                    // 25 lines mark the hour boundaries 0 to 24; with viewWidth 1000, left 200 and
                    // right 100 the timeline is 700 px and the noon line (i = 12) is at 200 + 350
                    // = 550.
                    float x = leftSectionWidth + (i * (viewWidth - leftSectionWidth - rightSectionWidth) / 24f);
                    canvas.drawLine(x, 0, x, viewHeight, gridPaint);
                }
                // Small strip indicating score/uic status.
                canvas.drawLine(leftSectionWidth, viewHeight/2, viewWidth - rightSectionWidth, viewHeight / 2, statusPaint);

                // Duration divider.
                float x = (viewWidth - (rightSectionWidth + getResources()
                        .getDimension(R.dimen.rsm_sch_view_item_duration_divider_length)) / 2);
                canvas.drawLine(x, viewHeight / 2, x + getResources()
                        .getDimension(R.dimen.rsm_sch_view_item_duration_divider_length), viewHeight / 2, gridPaint);
                // Draw home/effective duration.
                canvas.drawText(topLabel, viewWidth - rightSectionWidth / 2,
                        (float) (viewHeight / 4) + 0.4f * topTextPaint.getTextSize(), topTextPaint);
                // Draw the hours label selected in the preferences.
                canvas.drawText(bottomLabel, viewWidth - rightSectionWidth / 2,
                        (float) (viewHeight * 3 / 4) + 0.4f * bottomTextPaint.getTextSize(), bottomTextPaint);

                // Draw the shift rects.
                for (RectF rect : shiftRects) {
                    // White fills come first so the meal breaks and borders drawn after them stay
                    // visible.
                    canvas.drawRect(rect, whitePaint);
                }
                // Draw the meal break rects.
                for (RectF taskRect : taskRects) {
                    canvas.drawRect(taskRect, selectionPaint);
                }
                // Draw the outline of the shift being dragged.
                if (dragIndex != -1 && dragMode != -1 && dragMode != 4) {
                    canvas.drawRect(dragRect, dragRangePaint);
                }
                // Draw each shift.
                for (int i = 0; i < shiftRects.size(); i++) {
                    RectF shiftRect = shiftRects.get(i);
                    // Draw border around the shift.
                    canvas.drawRect(shiftRect, dragIndex == i && dragMode != -1 ? selectedBorderPaint : greyBorderPaint);

                    // Draw the start text.
                    String start = startTimes.get(i);
                    // Bars span h/3 to 2h/3, so a start text that does not fit inside is drawn at
                    // h/6, above the bar; right alignment anchors it at the bar's right edge.
                    x = (startTextRightAligned.get(i)) ? shiftRect.right - padding : shiftRect.left + padding;
                    float y = (startTextFits.get(i)) ? viewHeight / 2 : viewHeight / 6;
                    canvas.drawText(start, x, y + 0.4f * (startTextFits.get(i) ?
                            blackTextPaint.getTextSize() : blackTextPaint.getTextSize()),
                            (startTextRightAligned.get(i)) ? rightTextPaint : blackTextPaint);
                    // Draw the task text.
                    String task = taskNames.get(i);
                    // Inside the bar the task text follows the start text and two spaces, or
                    // starts at the left padding when the start text went above the bar; outside
                    // the bar it goes right of the bar, or to the bar's left edge when
                    // taskTextRightAligned is set.
                    x = (taskTextFits.get(i)) ?
                                    ((startTextFits.get(i)) ?
                                            shiftRect.left + blackTextPaint.measureText(startTimes.get(i) + "  ") +
                                                    padding : shiftRect.left + padding)
                            : ((taskTextRightAligned.get(i)) ? shiftRect.left - padding : shiftRect.right + padding);
                    canvas.drawText(task, x, viewHeight / 2 + 0.4f * blackTextPaint.getTextSize(), blackTextPaint);
                    // Draw the end text.
                    if (showDetails) {
                        // When the whole text fits (isNarrow true) the end time sits on the middle
                        // line left of the shift icons, each icon taking height * 0.45 + padding /
                        // 2: a 40 px bar with padding 8 and both icons moves it 44 px left;
                        // otherwise it goes below the bar at 5h/6.
                        String endTime = endTimes.get(i);
                        x = (isNarrow.get(i)) ? shiftRect.right - padding - (((noteIconRects.get(i) != null) ?
                                1 : 0) + ((alertIconRects.get(i) != null) ? 1 : 0)) *
                                (shiftRect.height() * (float) 0.9 / 2 + padding / 2) :
                                ((endTextLeftAligned.get(i)) ? shiftRect.left + padding : shiftRect.right - padding);
                        canvas.drawText(endTime, x, (isNarrow.get(i)) ? viewHeight / 2 + 0.4f * rightTextPaint.getTextSize()
                                : viewHeight * 5 / 6 + 0.4f * rightTextPaint.getTextSize(),
                                (endTextLeftAligned.get(i)) ? blackTextPaint : rightTextPaint);
                    }
                    // Draw requests if any.
                    if (arcRects.get(i) != null){
                        // A 360° sweep of the square rect with requestPaint's default fill style
                        // paints a filled dot.
                        canvas.drawArc(arcRects.get(i), 0, 360, false, requestPaint);
                    }
                    // Draw alerts if any.
                    if (alertIconRects.get(i) != null){
                        canvas.drawBitmap(alertBitmap, null, alertIconRects.get(i), bitmapPaint);
                    }
                    // Draw notes if any.
                    if (noteIconRects.get(i) != null){
                        canvas.drawBitmap(noteBitmap, null, noteIconRects.get(i), bitmapPaint);
                    }
                }

                // With the profile icon shown, the name and subtitle start after it at padding * 2
                // + icon size; without it they start at padding * 2.
                if (GlobalData.getInstance().getBoolean("SHOW_PROFILE_ICON")) {
                    if (useDefaultProfile) {
                        if (isMale) {
                            canvas.drawBitmap(defaultMaleBitmap, null, profileIconRect, bitmapPaint);
                        } else {
                            canvas.drawBitmap(defaultFemaleBitmap, null, profileIconRect, bitmapPaint);
                        }
                    } else {
                        // Reached only after a Glide image arrived for the bound associate, so
                        // profileBitmap is set.
                        canvas.drawBitmap(profileBitmap, null, profileIconRect, bitmapPaint);
                    }
                    canvas.drawText(associateName,
                            padding * 2 + getResources().getDimension(R.dimen.rsm_dls_dp_size),
                            viewHeight / 3 + 0.4f * blackTextPaint.getTextSize(), blackTextPaint);

                    // The certification icon is a square one small text size wide, centred at
                    // 2h/3, and the subtitle then moves right by that width plus one more padding.
                    if ((getCertificationIcon())) {
                        float startX = getResources().getDimension(R.dimen.rsm_dls_dp_size);
                        certificationIconRect = new RectF(padding * 2 + startX,
                                viewHeight * 2 / 3 - 0.5f * blackTextPaint.getTextSize(),
                                padding * 2 + greyTextPaint.getTextSize() + startX,
                                viewHeight * 2 / 3 + 0.5f * blackTextPaint.getTextSize());
                        canvas.drawBitmap(certificationIconBitmap, null, certificationIconRect, bitmapPaint);
                        canvas.drawText(subtitle,
                                padding * 3 + greyTextPaint.getTextSize() + startX,
                                viewHeight * 2 / 3 + 0.4f * greyTextPaint.getTextSize(), greyTextPaint);
                    } else {
                        canvas.drawText(subtitle,
                                padding * 2 + getResources().getDimension(R.dimen.rsm_dls_dp_size),
                                viewHeight * 2 / 3 + 0.4f * greyTextPaint.getTextSize(), greyTextPaint);
                    }
                } else {
                    canvas.drawText(associateName, padding*2,
                            viewHeight/3 + 0.4f * blackTextPaint.getTextSize(), blackTextPaint);
                    if (getCertificationIcon()) {
                        certificationIconRect = new RectF(padding * 2,
                                viewHeight * 2 / 3 - 0.5f * blackTextPaint.getTextSize(),
                                padding * 2 + greyTextPaint.getTextSize(),
                                viewHeight * 2 / 3 + 0.5f * blackTextPaint.getTextSize());

                        canvas.drawBitmap(certificationIconBitmap, null, certificationIconRect, bitmapPaint);
                        canvas.drawText(subtitle,
                                padding * 3 + greyTextPaint.getTextSize(),
                                viewHeight * 2 / 3 + 0.4f * greyTextPaint.getTextSize(), greyTextPaint);
                    } else {
                        canvas.drawText(subtitle, padding * 2,
                                viewHeight * 2 / 3 + 0.4f * greyTextPaint.getTextSize(), greyTextPaint);
                    }
                }

                // Row-level icons come from the schedule flags and use the fixed slots from
                // onSizeChanged.
                if (scheduleData.isHasAlert()) {
                    canvas.drawBitmap(alertBitmap, null, alertIconRect, bitmapPaint);
                }
                if (scheduleData.isHasNote()) {
                    canvas.drawBitmap(noteBitmap, null, noteIconRect, bitmapPaint);
                }
                if (scheduleData.isOptedForMealWaiver()) {
                    canvas.drawBitmap(mealWaiverBitmap, null, mealWaiverIconRect, bitmapPaint);
                }
                if (isMinor) {
                    canvas.drawBitmap(minorBitmap, null, minorIndicatorRect, bitmapPaint);
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            if (actionListener != null) {
                // The gesture detector sees every event so a long press can be detected during a
                // hold.
                gestureDetector.onTouchEvent(event);
                // On ACTION_DOWN the finger is matched against shifts that start on the selected
                // date only, so carried-over shifts cannot be dragged; the edge zones of four
                // paddings on each side are tested before the body, and a later shift in the list
                // overrides an earlier match.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchDownTime = Calendar.getInstance().getTimeInMillis();
                    touchDownX = (int) event.getX();
                    for (int i = 0; i < shiftRects.size(); i++) {
                        if (shiftList.get(i).getStartDateSkey() ==
                                Integer.parseInt(TempDataStore.getInstance().getString("SELECTED_DATE").replace("-", ""))) {
                            // With padding 8 a touch within 32 px of the left edge, inside or
                            // outside the bar, resizes the start.
                            if (event.getX() >= shiftRects.get(i).left - padding * 4 && event.getX() < shiftRects.get(i).left + padding * 4) {
                                dragMode = 1;
                                dragIndex = i;
                                dragRect = new RectF(shiftRects.get(i).left, shiftRects.get(i).top, shiftRects.get(i).right, shiftRects.get(i).bottom);
                            } else if (event.getX() >= shiftRects.get(i).right - padding * 4 && event.getX() < shiftRects.get(i).right + padding * 4) {
                                dragMode = 2;
                                dragIndex = i;
                                dragRect = new RectF(shiftRects.get(i).left, shiftRects.get(i).top, shiftRects.get(i).right, shiftRects.get(i).bottom);
                            } else if (event.getX() >= shiftRects.get(i).left && event.getX() < shiftRects.get(i).right) {
                                dragMode = 3;
                                dragIndex = i;
                                dragRect = new RectF(shiftRects.get(i).left, shiftRects.get(i).top, shiftRects.get(i).right, shiftRects.get(i).bottom);
                            }
                        }
                    }
                    // Consuming ACTION_DOWN is what makes the View receive the following move and
                    // up events.
                    return true;
                } else {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // With no drag target the listener gets an empty shift object rather than
                        // null.
                        RSMScheduleShiftsData shift = new RSMScheduleShiftsData();
                        if(dragIndex >= 0) {
                            shift = shiftList.get(dragIndex);
                        }
                        // A release within 400 ms and less than two paddings from the down point
                        // counts as a tap: any drag state in the listener is cleared first, then
                        // the click is routed by where it landed.
                        if (Calendar.getInstance().getTimeInMillis() - touchDownTime <= 400 && Math.abs(event.getX() - touchDownX) < padding * 2) {
                            performClick();
                            actionListener.endDrag(0, null, shift);
                            dragMode = -1;
                            dragIndex = -1;
                            invalidate();
                            // Taps in the left section open the associate, using the alert variant
                            // when the row has an alert.
                            if (event.getX() < leftSectionWidth) {
                                if (scheduleData.isHasAlert()) {
                                    actionListener.onAssociateAlertClick(associateData);
                                } else {
                                    actionListener.onAssociateClick(associateData);
                                }
                            } else {
                                // Taps on a shift open it; taps on empty timeline go to
                                // onTimelineClick.
                                for (int i = 0; i < shiftRects.size(); i++) {
                                    if (event.getX() >= shiftRects.get(i).left && event.getX() < shiftRects.get(i).right) {
                                        actionListener.onShiftClick(scheduleData, startsPreviousDay.get(i), listPosition);
                                        return true;
                                    }
                                }
                                actionListener.onTimelineClick(scheduleData, listPosition);
                            }
                            return true;
                        } else {
                            // A non-tap release reports a drag: direction stays null and the delta
                            // 0 when the edge did not move.
                            String direction = null;
                            int durationDelta = 0;
                            if (editable) {
                                if (dragMode == 1) {
                                    if (dragRect.left > shiftRects.get(dragIndex).left) {
                                        direction = "SHRINK_LEFT";
                                    } else if (dragRect.left < shiftRects.get(dragIndex).left) {
                                        direction = "EXTEND_LEFT";
                                    }
                                    // Pixels become minutes over the timeline width: a 95 px
                                    // change on a 720 px timeline is 95 / 720 * 1440 = 190 minutes
                                    // before CommonUtils.roundToMultiple brings it to a multiple
                                    // of 15.
                                    durationDelta = CommonUtils.roundToMultiple(Math.abs((int) ((dragRect.left - shiftRects.get(dragIndex).left) / (viewWidth - leftSectionWidth - rightSectionWidth) * (24 * 60))), 15);
                                } else if (dragMode == 2) {
                                    if (dragRect.right < shiftRects.get(dragIndex).right) {
                                        direction = "SHRINK_RIGHT";
                                    } else if (dragRect.right > shiftRects.get(dragIndex).right) {
                                        direction = "EXTEND_RIGHT";
                                    }
                                    durationDelta = CommonUtils.roundToMultiple(Math.abs((int) ((dragRect.right - shiftRects.get(dragIndex).right) / (viewWidth - leftSectionWidth - rightSectionWidth) * (24 * 60))), 15);
                                } else if (dragMode == 3) {
                                    if (dragRect.left > shiftRects.get(dragIndex).left) {
                                        direction = "MOVE_RIGHT";
                                    } else if (dragRect.left < shiftRects.get(dragIndex).left) {
                                        direction = "MOVE_LEFT";
                                    }
                                    durationDelta = CommonUtils.roundToMultiple(Math.abs((int) ((dragRect.left - shiftRects.get(dragIndex).left) / (viewWidth - leftSectionWidth - rightSectionWidth) * (24 * 60))), 15);
                                } else if (dragMode == 4) {
                                    // A release in picker mode closes the picker; endDrag then
                                    // still runs with a zero delta and a null direction.
                                    actionListener.closeDragPicker(shift, associateData);
                                }
                                actionListener.endDrag(durationDelta, direction, shift);
                            }
                            // The drag state is reset whether or not the row is editable, so the
                            // next touch starts clean.
                            dragMode = -1;
                            dragIndex = -1;
                            invalidate();
                            return true;

                        }
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE && editable) {
                        if (dragMode == 4) {
                            // In picker mode moves steer the picker in raw screen coordinates
                            // rather than moving the shift.
                            actionListener.updateDragPickerTouch(event.getRawX(), event.getRawY());
                        } else if ((Calendar.getInstance().getTimeInMillis() - touchDownTime) >= 250) {
                            if (dragMode == 1) {
                                // The start edge is held between the timeline start and the
                                // shift's own end.
                                if (event.getX() >= shiftRects.get(dragIndex).right) {
                                    dragRect.left = shiftRects.get(dragIndex).right;
                                } else if (event.getX() <= leftSectionWidth) {
                                    dragRect.left = leftSectionWidth;
                                } else {
                                    dragRect.left = event.getX();
                                }
                                if (!actionListener.isDragging()) {
                                    int yPos[] = new int[2];
                                    getLocationInWindow(yPos);
                                    // The first move starts the drag operation with the minute
                                    // under the edge and the row's window y; later moves only
                                    // update the marker. An edge half-way along the timeline
                                    // reports 720 minutes.
                                    actionListener.startDragOperation((int) ((dragRect.left - leftSectionWidth) / (viewWidth - leftSectionWidth - rightSectionWidth) * (24 * 60)),
                                            dragRect.left, yPos[1]);
                                } else {
                                    actionListener.updateMarkerPos((int) ((dragRect.left - leftSectionWidth) / (viewWidth - leftSectionWidth - rightSectionWidth) * (24 * 60)),
                                            dragRect.left);
                                }
                            } else if (dragMode == 2) {
                                // The end edge is held between the shift's own start and the
                                // timeline end.
                                if (event.getX() <= shiftRects.get(dragIndex).left) {
                                    dragRect.right = shiftRects.get(dragIndex).left;
                                } else if (event.getX() >= viewWidth - rightSectionWidth) {
                                    dragRect.right = viewWidth - rightSectionWidth;
                                } else {
                                    dragRect.right = event.getX();
                                }
                                if (!actionListener.isDragging()) {
                                    int yPos[] = new int[2];
                                    getLocationInWindow(yPos);
                                    actionListener.startDragOperation((int) ((dragRect.right - leftSectionWidth) / (viewWidth - leftSectionWidth - rightSectionWidth) * (24 * 60)),
                                            dragRect.right, yPos[1]);
                                } else {
                                    actionListener.updateMarkerPos((int) ((dragRect.right - leftSectionWidth) / (viewWidth - leftSectionWidth - rightSectionWidth) * (24 * 60)),
                                            dragRect.right);
                                }
                            } else if (dragMode == 3) {
                                // The whole bar follows the finger and is pushed back inside the
                                // timeline with its width kept: a 400 to 500 px bar dragged 250 px
                                // left to 150 to 250 becomes 200 to 300 when the timeline starts
                                // at 200.
                                dragRect.left = shiftRects.get(dragIndex).left - (touchDownX - event.getX());
                                dragRect.right = shiftRects.get(dragIndex).right - (touchDownX - event.getX());
                                if (dragRect.left <= leftSectionWidth) {
                                    dragRect.right = leftSectionWidth + dragRect.right - dragRect.left;
                                    dragRect.left = leftSectionWidth;
                                } else if (dragRect.right > viewWidth - rightSectionWidth) {
                                    dragRect.left = viewWidth - rightSectionWidth - (dragRect.right - dragRect.left);
                                    dragRect.right = viewWidth - rightSectionWidth;
                                }
                                if (!actionListener.isDragging()) {
                                    int yPos[] = new int[2];
                                    getLocationInWindow(yPos);
                                    // Moves report both the start and end minutes and the bar's
                                    // centre x.
                                    actionListener.startDragOperation((int) ((dragRect.left - leftSectionWidth) / (viewWidth - leftSectionWidth - rightSectionWidth) * (24 * 60)),
                                            (int) ((dragRect.right - leftSectionWidth) / (viewWidth - leftSectionWidth - rightSectionWidth) * (24 * 60)),
                                            (dragRect.right + dragRect.left) / 2, yPos[1]);
                                } else {
                                    actionListener.updateMarkerPos((int) ((dragRect.left - leftSectionWidth) / (viewWidth - leftSectionWidth - rightSectionWidth) * (24 * 60)),
                                            (int) ((dragRect.right - leftSectionWidth) / (viewWidth - leftSectionWidth - rightSectionWidth) * (24 * 60)),
                                            (dragRect.right + dragRect.left) / 2);
                                }
                            }
                            // Redraws so the outline and highlight follow the finger.
                            invalidate();
                        }
                        return true;
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        actionListener.endDrag(0, null, null);
                        actionListener.closeDragPicker(null, null);
                        dragMode = -1;
                        invalidate();
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * bind schedule data to view.
     *
     * @param scheduleData Schedule data of associate.
     */
    public void bindData(RSMDailyScheduleData scheduleData, Map<Integer, Map<String, Double>> staffingPlanMap) {
        try {
            this.scheduleData = scheduleData;
            associateData = scheduleData.getAssociateData();
            shiftList = scheduleData.getShiftDataList();
            // Today and the selected date are compared as yyyyMMdd integers, whose numeric order
            // matches date order, so a selected date before today makes the row read-only.
            String todaysDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
                    .format(Calendar.getInstance().getTime());
            String selectedDate = TempDataStore.getInstance().getString("SELECTED_DATE");
            if (selectedDate.contains("-")) {
                selectedDate = selectedDate.replace("-", "");
            }
            if ((Integer.parseInt(todaysDate) - Integer.parseInt(selectedDate)) > 0) {
                editable = false;
            }
            if (editable) {
                // An associate whose context info is not editable makes the whole row read-only.
                if (!associateData.getContextinfo().isEditable()) {
                    editable = false;
                } else {
                    // The associate is not editable when the staff group of the first shift is found in the
                    // above-store staff group list.
                    List<String> aboveStoreStaffGroupIds = (List<String>) TempDataStore.getInstance().getObject
                            (new TypeToken<List<String>>() {}.getType(), "ABOVE_STORE_STAFF_GRP_IDS");
                    // An empty shift list skips this check, so the associate stays editable.
                    if((shiftList != null) && (shiftList.size() > 0)) {
                        if (aboveStoreStaffGroupIds.indexOf(shiftList.get(0).getStaffGroupId()) >= 0) {
                            editable = false;
                        }
                    }
                }
            }
            // The name is shortened to 70% of the left section and the subtitle to 65%, leaving
            // room for the row icons at the right of that section.
            associateName = TextFitter.fitText(associateData.getDisplayName(), blackTextPaint, leftSectionWidth * (float) 0.70);
            updateSubtitle();
            updateHoursLabels(staffingPlanMap);
            // A row status picks the strip colour: the UIC colour string is parsed with
            // Color.parseColor when present, which throws on a malformed string; otherwise the
            // integer status colour is used.
            if (!CommonUtils.isNullOrBlank(scheduleData.getStatus())) {
                if (scheduleData.getUicStatusColor() == null) {
                    statusPaint.setColor(scheduleData.getStatusColor());
                } else {
                    statusPaint.setColor(Color.parseColor(scheduleData.getUicStatusColor()));
                }
            }
            // Reset on every bind because list rows reuse views; the indicator shows only when
            // both the preference and the associate's flag are set.
            isMinor = false;
            if (prefs.getBoolean("isMinorIndicator", false)
                    && associateData.isMinor()) {
                isMinor = true;
            }
            // viewWidth is 0 before any row has been measured, and a layout then would place every
            // bar at zero width.
            if(viewWidth != 0) {
                computeShiftLayout();
            }
            if (GlobalData.getInstance().getBoolean("SHOW_PROFILE_ICON")) {
                loadProfileImage();
            }
            invalidate();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }

    }

    /**
     * function to check whether to display certification icon or not
     *
     * @return return true if certification icon is to be displayed otherwise false.
     */
    private boolean getCertificationIcon() {
        // The stored flag may be null, so it is tested for null before it is unboxed in the
        // condition.
        Boolean isCertification = TempDataStore.getInstance().getBoolean("SHOW_CERTIFICATION_ICON");
        if (isCertification != null &&
                prefs.getBoolean("isCertifications", false) && isCertification &&
                scheduleData.getCertifications() != null) {
            // The bitmap is decoded again on every call, and this method runs on every draw of a
            // row with certifications.
            Drawable certificationIcon = getResources().getDrawable(R.drawable.certification_icon);
            certificationIconBitmap = ((BitmapDrawable) certificationIcon).getBitmap();
            return true;
        }
        return false;
    }

    /**
     * Updates the bottom subtitle according to the selected preference
     */
    private void updateSubtitle() {
        // The first enabled preference wins, in the order certifications, primary job, employee
        // type, productivity.
        if (prefs.getBoolean("isCertifications", false)) {
            subtitle = scheduleData.getCertifications();
        } else if (prefs.getBoolean("isPrimaryJobs", false)) {
            subtitle = staffGroupMap.get(associateData.getPrimaryStaffGroupId());
        } else if (prefs.getBoolean("isEmployeeType", false)) {
            if (!(CommonUtils.isNullOrBlank(associateData.getEmpType()))) {
                subtitle = employeeTypeMap.get(associateData.getEmpType());
            }
        } else if (prefs.getBoolean("isProductivity", false)) {
            // Zero productivity shows as "0.0"; any other value uses two decimals in the default
            // locale, so 3.456 shows as 3.46 with that locale's decimal separator.
            if (associateData.getProductivity() == 0.0f) {
                subtitle = String.valueOf(new DecimalFormat("0.0").format(0.0f));
            } else {
                subtitle = String.format(Locale.getDefault(), "%.2f", associateData.getProductivity());
            }
        }
        // Null from a missing map entry becomes an empty string so TextFitter and drawText get
        // text.
        if(subtitle == null){
            subtitle = "";
        }
        subtitle = TextFitter.fitText(subtitle, greyTextPaint, leftSectionWidth * (float) 0.65);
    }

    /**
     * Computes & formats the top and bottom labels on the right side of the view according to selected preference.
     * @param staffingPlanMap   Staffing plan data map
     */
    private void updateHoursLabels(Map<Integer, Map<String, Double>> staffingPlanMap) {
        // Contracted hours show min/max normal hours converted to minutes, so 20 and 40 hours
        // format 1200 and 2400 minutes.
        if (prefs.getBoolean("isContractedHrs", false)) {
            bottomLabel = CommonUtils.formatSignedDuration((int) (associateData.getMinNormalHours() * 60)) + "/"
                    + CommonUtils.formatSignedDuration((int) (associateData.getMaxNormalHours() * 60));
        } else if (prefs.getBoolean("isAvailableHrs", false)) {
            // The (int) cast applies to getMaxDailyHours before multiplying, so 7.5 hours counts
            // as 420 minutes; with an effective duration of 300 the label formats 120 minutes.
            int availableTime = ((int) associateData.getMaxDailyHours() * 60) - scheduleData.getEffectiveDuration();
            bottomLabel = CommonUtils.formatSignedDuration(availableTime);
            if (availableTime > associateData.getMaxDailyHours()) {
                availabilityPaint.setColor(getResources().getColor(R.color.rsm_Green));
            } else {
                availabilityPaint.setColor(getResources().getColor(R.color.rsm_Red));
            }
        } else if (prefs.getBoolean("isHrsToGoal", false)) {
            bottomLabel = String.format(Locale.getDefault(), "%.2f", associateData.getHoursToGoal());
        } else if (prefs.getBoolean("resetDisplayPref", false)) {
            int availableTime = ((int) associateData.getMaxDailyHours() * 60) - scheduleData.getEffectiveDuration();
            bottomLabel = CommonUtils.formatSignedDuration(availableTime);
            if (availableTime > associateData.getMaxDailyHours()) {
                availabilityPaint.setColor(getResources().getColor(R.color.rsm_Green));
            } else {
                availabilityPaint.setColor(getResources().getColor(R.color.rsm_Red));
            }
        }
        if(bottomLabel == null){
            bottomLabel = "";
        }

        // Only shifts whose unit id equals HOME_UNIT_ID count toward the top label's first figure.
        int currUnitTotalDuration = 0;
        if (!CommonUtils.isCollectionEmpty(scheduleData.getShiftDataList())) {
            for(int i = 0; i < scheduleData.getShiftDataList().size(); i++){
                if (scheduleData.getShiftDataList().get(i).getUnitId().equals((TempDataStore.getInstance().getString("HOME_UNIT_ID")))) {
                    currUnitTotalDuration += scheduleData.getShiftDataList().get(i).getEffectiveDuration();
                }
            }
        }

        // Staffing plan targets L_W and H_W are hours and are added as minutes; the compound +=
        // truncates each sum to int, so 2.5 and 1.25 hours give 150 + 75 = 225.
        int targetDuration = 0;
        try{
            if(staffingPlanMap != null && staffingPlanMap.get(associateData.getPersonId()) != null) {
                if (staffingPlanMap.get(associateData.getPersonId()).containsKey("L_W")) {
                    targetDuration += (staffingPlanMap.get(associateData.getPersonId()).get("L_W")) * 60;
                }
                if (staffingPlanMap.get(associateData.getPersonId()).containsKey("H_W")){
                    targetDuration += (staffingPlanMap.get(associateData.getPersonId()).get("H_W")) * 60;
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }

        // With 360 home-unit minutes, an effective duration of 480 and a target of 225, the label
        // formats 360, then "/", then 705.
        topLabel = CommonUtils.formatSignedDuration(currUnitTotalDuration) + "/"
                + CommonUtils.formatSignedDuration(scheduleData.getEffectiveDuration() + targetDuration);
    }

    /**
     * Asynchronously loads the profile image from server.
     */
    private void loadProfileImage() {
        // Reset first so a recycled view shows the default picture until this associate's image
        // loads.
        useDefaultProfile = true;
        // Captured so a callback that arrives after the view was rebound to another associate can
        // be recognised and dropped.
        final RSMSchActiveUsersData boundAssociate = associateData;
        if (!CommonUtils.isNullOrBlank(associateData.getProfileImageURL())) {
            // The URL's first "/" is removed before RemoteApi joins it with the server URL.
            GlideUrl profileImageURL = RemoteApi.
                    buildGlideUrl(UrlSettings.getServerUrl
                                    (getContext()),
                            associateData.getProfileImageURL().replaceFirst("/", ""));

            // Glide decodes a centre-cropped 50x50 bitmap, shows a 10% thumbnail first and caches
            // the transformed result on disk.
            Glide.with(getContext())
                    .load(profileImageURL)
                    .asBitmap().centerCrop()
                    .thumbnail((float) 0.1)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESULT)
                    .into(new SimpleTarget<Bitmap>(50, 50) {
                        @Override
                        public void onResourceReady(final Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                            // Reference comparison: only the exact associate object bound when the
                            // request started may set the image.
                            if (boundAssociate != associateData) {
                                return;
                            }
                            useDefaultProfile = false;
                            profileBitmap = TextFitter.toProfileBitmap(resource);
                            invalidate();
                        }
                    });
        } else {
            // Only "F" selects the female default picture; any other code, or null, selects the
            // male one.
            isMale = !"F".equals(associateData.getGenderCd());
        }
    }

    /**
     * Computes the time rect for the shift.
     */
    private void computeShiftLayout() {
        try {
            showDetails = !prefs.getBoolean("isShiftDetailsStart", false);
            shiftRects.clear();
            taskRects.clear();
            startTimes.clear();
            endTimes.clear();
            taskNames.clear();
            startsPreviousDay.clear();
            alertIconRects.clear();
            noteIconRects.clear();
            arcRects.clear();
            endTextLeftAligned.clear();
            startTextRightAligned.clear();
            isNarrow.clear();
            startTextFits.clear();
            taskTextFits.clear();
            taskTextRightAligned.clear();
            if (shiftList != null) {
                for (RSMScheduleShiftsData shiftsData : shiftList) {
                    RectF rect, taskRect;
                    float startCoordinate;
                    float endCoordinate;
                    // Dashes are stripped so the selected date parses as an integer like the
                    // shift's start date key.
                    String selectedDate = TempDataStore.getInstance().getString("SELECTED_DATE");
                    if (selectedDate.contains("-")) {
                        selectedDate = selectedDate.replace("-", "");
                    }
                    // A shift starting on any other date is drawn from midnight to its end minus
                    // one day: start 1320 with duration 480 ends at 1800, and (1800 - 1440) / 1440
                    // = 0.25 puts the end at 06:00.
                    if (shiftsData.getStartDateSkey() != (Integer.parseInt(selectedDate))) {
                        startCoordinate = 0;
                        endCoordinate = (shiftsData.getStartTime() + shiftsData.getDuration() - 24f * 60f) / (24f * 60f);
                        startsPreviousDay.add(true);
                    } else {
                        startCoordinate = shiftsData.getStartTime() / (24f * 60f);
                        endCoordinate = (shiftsData.getStartTime() + shiftsData.getDuration()) / (24f * 60f);
                        // A same-day shift running past midnight is cut at the timeline end: start
                        // 1200 with duration 360 gives 1.083, capped to 1.
                        if (endCoordinate > 1) {
                            endCoordinate = 1;
                        }
                        startsPreviousDay.add(false);
                    }
                    // Bars occupy the middle third of the row height, using integer division of
                    // viewHeight.
                    rect = new RectF(startCoordinate * (viewWidth - leftSectionWidth -
                            rightSectionWidth) + leftSectionWidth, (viewHeight / 3),
                            endCoordinate * (viewWidth - leftSectionWidth -
                                    rightSectionWidth) + leftSectionWidth, (2 * viewHeight / 3));
                    shiftRects.add(rect);
                    // End times are formatted from start plus duration, so they can exceed 1440
                    // minutes for overnight shifts.
                    startTimes.add(CommonUtils.formatClockTime(
                            (long) shiftsData.getStartTime(), getContext()));
                    endTimes.add(CommonUtils.formatClockTime(
                            (long) (shiftsData.getStartTime() + shiftsData.getDuration()),
                            getContext()));
                    taskNames.add(StoreManagerJsonUtils.resolveTaskShortName(
                            String.valueOf(shiftsData.getEffectiveTaskId()), taskDataMap));
                    // Index of the entries just added for this shift.
                    int index = endTimes.size() - 1;
                    // Fit test: start, end and task texts with three spaces, plus height / 2 +
                    // padding for each alert or note icon; a narrower bar moves some text outside
                    // it.
                    if (rect.width() < (blackTextPaint.measureText(startTimes.get(index) + endTimes.get(index) + taskNames.get(index) + "   ")
                            + (((shiftsData.getAlertCount() != 0) ? 1 : 0) + ((shiftsData.getNoteCount() != 0) ? 1 : 0)) * (rect.height() / 2 + padding))) {
                        isNarrow.add(false);
                        // The end text is right-aligned to the bar's end when that end is further
                        // from the timeline start than the text is wide; otherwise it is
                        // left-aligned from the bar's left so it does not run into the left
                        // section.
                        if (rect.right - leftSectionWidth > blackTextPaint.measureText(endTimes.get(index))) {
                            endTextLeftAligned.add(false);
                        } else {
                            endTextLeftAligned.add(true);
                        }
                        // Second test without the end text: if start and task do not fit, the
                        // start text goes above the bar, right-aligned when it would cross the
                        // timeline end.
                        if (rect.width() < (blackTextPaint.measureText(startTimes.get(index) + taskNames.get(index) + "  ")
                                + (((shiftsData.getAlertCount() != 0) ? 1 : 0) + ((shiftsData.getNoteCount() != 0) ? 1 : 0)) * (rect.height() / 2 + padding))) {
                            startTextFits.add(false);
                            if (viewWidth - rightSectionWidth - rect.left > blackTextPaint.measureText(startTimes.get(index))) {
                                startTextRightAligned.add(false);
                            } else {
                                startTextRightAligned.add(true);
                            }
                            // The task name alone is tried next; outside the bar it goes to the
                            // right unless the gap to the timeline end is narrower than the name.
                            if (rect.width() < (blackTextPaint.measureText(taskNames.get(index) + " "))) {
                                taskTextFits.add(false);
                                if (viewWidth - rightSectionWidth - rect.right > blackTextPaint.measureText(taskNames.get(index) + " ")) {
                                    taskTextRightAligned.add(false);
                                } else {
                                    taskTextRightAligned.add(true);
                                }
                            } else {
                                taskTextFits.add(true);
                                taskTextRightAligned.add(false);
                            }
                        } else {
                            // Start and task fit on the middle line; only the end text goes below
                            // the bar.
                            startTextFits.add(true);
                            taskTextFits.add(true);
                            startTextRightAligned.add(false);
                            taskTextRightAligned.add(false);
                        }
                    } else {
                        // Everything fits, so all three texts share the middle line inside the
                        // bar.
                        startTextFits.add(true);
                        isNarrow.add(true);
                        taskTextFits.add(true);
                        startTextRightAligned.add(false);
                        endTextLeftAligned.add(false);
                        taskTextRightAligned.add(false);
                    }

                    // Circle in the top right corner when the shift has a request.
                    if (!CommonUtils.isNullOrBlank(shiftsData.getEssRequestType())) {
                        // The dot is a square one sixth of the bar height wide, inset half a
                        // padding from the bar's top right corner.
                        arcRects.add(new RectF(rect.right - rect.height() / 6 - (padding / 2),
                                rect.top + (padding / 2),
                                rect.right - padding / 2,
                                rect.top + (padding / 2) + rect.height() / 6));

                        switch (shiftsData.getEssRequestType()) {
                            case "AD":
                                requestPaint.setColor(getResources().getColor(R.color.rsm_reqCal_advertise_view));
                                break;
                            case "EW":
                                requestPaint.setColor(getResources().getColor(R.color.rsm_reqCal_extra_work));
                                break;
                            case "AV":
                                requestPaint.setColor(getResources().getColor(R.color.rsm_reqCal_extra_work_view));
                                break;
                            case "OF":
                                requestPaint.setColor(getResources().getColor(R.color.rsm_offered_color));
                                break;
                            default:
                                break;
                        }
                    } else {
                        arcRects.add(null);
                    }

                    // Alert icon at the right end of the shift.
                    int alertIconCount;
                    if (shiftsData.getAlertCount() != 0) {
                        // The alert slot is 0.45 of the bar height wide at the bar's right end:
                        // with height 40 and padding 8 it spans right - 22 to right - 4.
                        alertIconRects.add(new RectF(rect.right - ((padding / 2) + rect.height() * (float) 0.9 / 2) * 1,
                                (viewHeight / 2) - rect.height() * (float) 0.8 / 4,
                                rect.right - ((1 * padding / 2) + (0 * rect.height() / 2)),
                                (viewHeight / 2) + rect.height() * (float) 0.9 / 4));
                        alertIconCount = 1;
                    } else {
                        alertIconRects.add(null);
                        alertIconCount = 0;
                    }
                    // Note icon, left of the alert icon when there is one.
                    if (shiftsData.getNoteCount() != 0) {
                        // The note slot moves one slot left when there is an alert: with height 40
                        // and padding 8 it spans right - 44 to right - 28; without an alert it
                        // takes the alert's slot.
                        noteIconRects.add(new RectF(rect.right - ((padding / 2) + rect.height() * (float) 0.9 / 2) * (alertIconCount + 1),
                                (viewHeight / 2) - rect.height() * (float) 0.8 / 4,
                                rect.right - ((alertIconCount + 1) * padding / 2 + (alertIconCount) * rect.height() / 2),
                                (viewHeight / 2) + rect.height() * (float) 0.9 / 4));
                    } else {
                        noteIconRects.add(null);
                    }

                    // Load the tasks which are meal breaks in each shift.
                    List<RSMTaskData> tasks = shiftsData.getmSchTaskData();
                    for (RSMTaskData task : tasks) {
                        if ("M".equalsIgnoreCase(task.getActivityType())) {
                            startCoordinate = task.getStartTime() / (24f * 60f);
                            endCoordinate = (task.getStartTime() + task.getDuration()) / (24f * 60f);
                            // For a carried-over shift only the part past 1440 minutes is drawn,
                            // moved back one day: a break from 1500 to 1530 draws at 60 to 90, one
                            // from 1400 to 1460 is clipped to 0 to 20, and one ending by 1440 is
                            // skipped.
                            if (shiftsData.getStartDateSkey() != (Integer.parseInt(selectedDate))) {
                                if (endCoordinate > 1) {
                                    endCoordinate = endCoordinate - 1;
                                    if (startCoordinate < 1) {
                                        startCoordinate = 0;
                                    } else if (startCoordinate >= 1) {
                                        startCoordinate = startCoordinate - 1;
                                    }
                                    taskRect = new RectF(startCoordinate * (viewWidth - leftSectionWidth - rightSectionWidth) + leftSectionWidth, (viewHeight / 3), endCoordinate * (viewWidth -
                                            leftSectionWidth - rightSectionWidth) + leftSectionWidth, (2 * viewHeight / 3));
                                    taskRects.add(taskRect);
                                }
                            } else if (startCoordinate < 1) {
                                if (endCoordinate > 1) {
                                    endCoordinate = 1;
                                }
                                taskRect = new RectF(startCoordinate * (viewWidth - leftSectionWidth - rightSectionWidth) + leftSectionWidth, (viewHeight / 3), endCoordinate * (viewWidth -
                                        leftSectionWidth - rightSectionWidth) + leftSectionWidth, (2 * viewHeight / 3));
                                taskRects.add(taskRect);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * The position is stored with the listener because the click callbacks report it back.
     */
    public void setActionListener(RSMDailyScheduleActionListener actionListener, int listPosition) {
        this.actionListener = actionListener;
        this.listPosition = listPosition;
    }

    /**
     * The only setter that can turn editing back on after bindData turned it off.
     */
    public void setEditEnabled(boolean editEnabled){
        this.editable = editEnabled;
    }

    @Override
    protected void onDetachedFromWindow() {
        actionListener = null;
        super.onDetachedFromWindow();
    }

    /**
     * Of the GestureDetector.OnGestureListener callbacks only onLongPress acts; the others are
     * no-ops.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    /**
     * A long press on a shift of an editable row opens the drag picker (swap first, reassign
     * second, the order applyDragPicker reads) in raw screen coordinates; dragMode 4 then lets
     * the moves steer it and the release apply it.
     */
    @Override
    public void onLongPress(MotionEvent e) {
        // dragMode 3 means ACTION_DOWN landed in a shift's body, not in an edge zone, so long
        // presses on edges or empty timeline do nothing.
        if (editable && actionListener != null && dragMode == 3) {
            dragMode = 4;
            // Two option labels are read from string resources and passed to the listener in this
            // order.
            List<String> options = new ArrayList<>();
            options.add(getContext().getString(R.string.R_1000000000098));
            options.add(getContext().getString(R.string.R_1000000000097));
            actionListener.openDragPicker(e.getRawX(), e.getRawY(), options);
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * Drops only the lookup maps; the next initialize reloads them through its null check, while
     * the paints and bitmaps stay until invalidateCache.
     */
    public static void clearCache(){
        taskDataMap = null;
        staffGroupMap = null;
        employeeTypeMap = null;
    }
}
