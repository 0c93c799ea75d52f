/*
 * Draws a circular 12-hour dial on which the user picks a time range by dragging a start handle,
 * an end handle or the highlighted arc between them, and shows the start and end times, their
 * dates and the duration. Handle positions are stored as angles in degrees: 0 is three o'clock, 90
 * is twelve, and angles grow counterclockwise. Every change runs one way: a touch or a setter
 * moves startAngle/endAngle, recalculateTimes turns the angles into minutes and a duration,
 * updateLabels formats them against the base date, updateStartHandle/updateEndHandle move the
 * handle rectangles, and invalidate redraws. Centre, radius, handle size and the label band are
 * computed in onSizeChanged, so drawing and hit testing rely on a size having been set. A shared
 * TempDataStore supplies the default date, the 24-hour flag and which label strings are shown.
 */
package com.valmeza.android.storemanager.utils.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Minutes map to angle at 0.5 degree per minute, so each 7.5 degree tick is 15 minutes and a full
 * turn is 12 hours.
 */
public class DurationPickerClock extends View {

    /**
     * Math-style angles; the selected range runs clockwise on screen from startAngle down to
     * endAngle.
     */
    private float startAngle;
    private float endAngle;
    /**
     * One of the MODE_ constants, chosen on ACTION_DOWN and read by every following ACTION_MOVE of
     * the same gesture.
     */
    private int dragMode;
    /**
     * Track stroke width and handle diameter, one twelfth of the dial's usable square side.
     */
    private float handleSize;

    /**
     * Minutes from midnight of the base date; endTime can exceed 1440 when the range ends on the
     * next day.
     */
    private int startTime;
    private int endTime;
    private int durationMinutes;
    /**
     * Height of the label band above the dial and the unit for its icon and text offsets.
     */
    private float unitSize;
    /**
     * Half of the height left over once the label band and the dial square are placed; it is added
     * above the band.
     */
    private float verticalMargin;

    private Paint bitmapPaint;
    private RectF startTimeRect;
    private RectF endTimeRect;

    /**
     * Whether the start reading falls before noon; updated when the start handle crosses twelve
     * o'clock.
     */
    private boolean isAm;
    private boolean use24HourFormat;
    private String startTimeLabel;
    private String endTimeLabel;

    private String startDateText;
    private String endDateText;
    /**
     * Base day for the formatted labels; when null, initPaints fills it from the stored selected
     * date.
     */
    public Date date;

    private int viewWidth;
    private float centerX, centerY;
    private float clockRadius;
    private float iconRadius;
    /**
     * Angle of the previous touch in MODE_HANDLES; each move shifts both handles by the difference
     * from it.
     */
    private float dragOffset;

    private Paint trackPaint;
    private Paint majorTickPaint;
    private Paint minorTickPaint;
    private Paint startHandlePaint;
    private Paint endHandlePaint;
    private Paint selectedArcPaint;
    private Paint labelPaint;
    private Paint hourPaint;
    private Paint datePaint;
    private Paint titlePaint;
    private Paint durationPaint;

    private RectF clockBounds;
    private RectF endHandleBounds;
    private RectF endIconBounds;
    private RectF startHandleBounds;
    private RectF startIconBounds;

    /**
     * MODE_HANDLES moves both handles together, keeping the duration while shifting the range.
     */
    private static final int MODE_IDLE = 0;
    private static final int MODE_START_HANDLE = 1;
    private static final int MODE_END_HANDLE = 2;
    private static final int MODE_HANDLES = 3;

    /**
     * Creates an Clock viewer
     */
    public DurationPickerClock(Context context) {
        super(context);
        startAngle = 0;
        // Default range runs clockwise from three o'clock (0) to eight o'clock (210).
        endAngle = 210;
        dragMode = MODE_IDLE;
        durationMinutes = 8 * 60;
        unitSize = 250;
        isAm = true;
        use24HourFormat = false;
        startTimeLabel = "9:00 am";
        endTimeLabel = "5:00 pm";
        initPaints();
    }

    /**
     * Creates an Clock viewer
     */
    public DurationPickerClock(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        startAngle = 0;
        endAngle = 210;
        dragMode = MODE_IDLE;
        durationMinutes = 8 * 60;
        unitSize = 250;
        isAm = true;
        // This constructor, used when inflating from layout, reads the shared 24-hour flag; the
        // one-argument constructor always uses 12-hour labels.
        use24HourFormat = TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT");
        if (use24HourFormat) {
            startTimeLabel = "09:00";
            endTimeLabel = "5:00";
        } else {
            startTimeLabel = "9:00 am";
            endTimeLabel = "5:00 pm";
        }
        initPaints();
    }

    /**
     * Initialize the base date, painters and bounds
     */
    private void initPaints() {
        // Everything shares one try, so a failure such as an unparseable stored date is logged and
        // every later paint and rectangle in this method is left unset.
        try {
            if (date == null)
                date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(TempDataStore.getInstance().getString("SELECTED_DATE"));
            startDateText = endDateText = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).format(date);

            bitmapPaint = new Paint();
            // Icon bitmaps are scaled into their rectangles without smoothing.
            bitmapPaint.setAntiAlias(false);
            bitmapPaint.setFilterBitmap(false);

            trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            trackPaint.setStyle(Paint.Style.STROKE);
            trackPaint.setStrokeCap(Paint.Cap.ROUND);
            trackPaint.setColor(getResources().getColor(R.color.rsm_light_grey));

            selectedArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            selectedArcPaint.setStyle(Paint.Style.STROKE);
            trackPaint.setStrokeCap(Paint.Cap.ROUND);
            selectedArcPaint.setColor(getResources().getColor(R.color.rsm_blue_color));

            startHandlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            startHandlePaint.setStyle(Paint.Style.FILL);
            startHandlePaint.setColor(getResources().getColor(R.color.rsm_Green));

            endHandlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            endHandlePaint.setStyle(Paint.Style.FILL);
            endHandlePaint.setColor(getResources().getColor(R.color.rsm_Red));

            majorTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            majorTickPaint.setStyle(Paint.Style.STROKE);
            majorTickPaint.setColor(getResources().getColor(R.color.rsm_grey_color));

            minorTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            minorTickPaint.setStyle(Paint.Style.STROKE);
            minorTickPaint.setColor(getResources().getColor(R.color.rsm_light_grey));

            hourPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            hourPaint.setTextAlign(Paint.Align.CENTER);
            hourPaint.setColor(getResources().getColor(R.color.rsm_grey_color));

            titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            titlePaint.setTextAlign(Paint.Align.CENTER);
            titlePaint.setColor(getResources().getColor(R.color.rsm_grey_color));

            labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            labelPaint.setTextAlign(Paint.Align.LEFT);
            labelPaint.setColor(getResources().getColor(R.color.rsm_grey_color));

            datePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            datePaint.setTextAlign(Paint.Align.CENTER);
            datePaint.setColor(getResources().getColor(R.color.rsm_grey_color));

            durationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            durationPaint.setTextAlign(Paint.Align.CENTER);
            durationPaint.setColor(getResources().getColor(R.color.rsm_black_color));

            clockBounds = new RectF();
            endHandleBounds = new RectF();
            startHandleBounds = new RectF();
            endIconBounds = new RectF();
            startIconBounds = new RectF();
            startTimeRect = new RectF();
            endTimeRect = new RectF();
        } catch (Exception e) {
            AppLogger.error("DurationPickerClock", e);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;

        // Takes the smaller of content width / 3 and content height / 5, both integer divisions;
        // e.g. 600 x 1000 with no padding gives 200.
        unitSize = ((w - getPaddingLeft() - getPaddingRight()) / 3 > (h - getPaddingTop() - getPaddingBottom()) / 5) ? ((h - getPaddingTop() - getPaddingBottom()) / 5) : ((w - getPaddingLeft() - getPaddingRight()) / 3);
        float min;
        // The dial side is the smaller of content width and the height left under the label band;
        // with 600 x 1000 that is min(600, 800) = 600.
        if ((w - getPaddingLeft() - getPaddingRight()) > h - getPaddingTop() - getPaddingBottom() - unitSize) {
            min = h - getPaddingTop() - getPaddingBottom() - unitSize;
        } else
            min = w - getPaddingLeft() - getPaddingRight();
        // handleSize is min / 12, giving 25 for a 600 side.
        handleSize = min / 2 / 6;

        // Radius is pulled in by half a stroke so the track, drawn centred on it, stays inside the
        // square: 300 - 12.5 = 287.5.
        clockRadius = min / 2 - handleSize / 2;
        float innerRadius = min / 2 - handleSize;
        centerX = (w - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
        // Vertical centre lies midway through the area below the label band: (1000 - 200) / 2 +
        // 200 = 600.
        centerY = (h - getPaddingTop() - getPaddingBottom() - unitSize) / 2 + unitSize + getPaddingTop();
        iconRadius = handleSize / 2.5f;
        // With the numbers above, (1000 - 200 - 600) / 2 = 100 pixels of margin.
        verticalMargin = (h - getPaddingTop() - getPaddingBottom() - unitSize - min / 2 * 2) / 2;

        trackPaint.setStrokeWidth(handleSize);
        selectedArcPaint.setStrokeWidth(handleSize);
        // Tick and text sizes scale with the radius, so the dial looks the same at any view size.
        majorTickPaint.setStrokeWidth(clockRadius * 0.015f);
        minorTickPaint.setStrokeWidth(clockRadius * 0.0075f);

        hourPaint.setTextSize(clockRadius * 0.1f);
        titlePaint.setTextSize(clockRadius * 0.1f);
        labelPaint.setTextSize(clockRadius * 0.1f);
        datePaint.setTextSize(clockRadius * 0.07f);
        durationPaint.setTextSize(clockRadius * 0.125f);

        clockBounds.left = centerX - clockRadius;
        clockBounds.right = centerX + clockRadius;
        clockBounds.top = centerY - clockRadius;
        clockBounds.bottom = centerY + clockRadius;

        endHandleBounds.left = centerX - handleSize / 2;
        endHandleBounds.right = centerX + handleSize / 2;
        endHandleBounds.top = centerY - min / 2;
        endHandleBounds.bottom = centerY - innerRadius;

        endIconBounds.left = centerX - iconRadius;
        endIconBounds.right = centerX + iconRadius;
        endIconBounds.top = centerY - (clockRadius + iconRadius);
        endIconBounds.bottom = centerY - (clockRadius - iconRadius);

        // Handle rectangles follow the current angles, which may have been set before the first
        // layout.
        updateStartHandle();
        updateEndHandle();

        // Time icon squares are 0.3 unitSize wide, placed one tenth into the left and right halves
        // of the content width.
        startTimeRect.left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight()) / 10;
        startTimeRect.top = getPaddingTop() + verticalMargin + unitSize / 10;
        startTimeRect.right = startTimeRect.left + unitSize * 3 / 10;
        startTimeRect.bottom = getPaddingTop() + verticalMargin + unitSize * 4 / 10;

        endTimeRect.left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight()) / 2 + (w - getPaddingLeft() - getPaddingRight()) / 10;
        endTimeRect.top = startTimeRect.top;
        endTimeRect.right = endTimeRect.left + unitSize * 3 / 10;
        endTimeRect.bottom = startTimeRect.bottom;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw track
        canvas.drawArc(clockBounds, 0f % 360, 360f, false, trackPaint);

        // The clockwise sweep from start to end is 360 minus the counterclockwise gap from start
        // to end; start 0 and end 210 give a 150 degree sweep ending at eight o'clock.
        float st = endAngle - startAngle;
        float sweep = 360f - (st < 0f ? st + 360f : st);
        // Canvas angles run clockwise, so the math angle is negated to start at the start handle.
        canvas.drawArc(clockBounds, -startAngle, sweep, false, selectedArcPaint);

        String text;

        // 48 ticks, one per 15 minutes; every fourth tick (each 30 degrees) is an hour with a
        // number.
        for (float i = 0; i < 360; i += 7.5) {
            Paint paint;
            if (i % 30 == 0) {
                paint = majorTickPaint;
                // Converts the angle to an hour: 0 gives 15 % 12 = 3, 90 gives 0 shown as 12, 180
                // gives 9.
                text = ((15 - ((int) (i / 30))) % 12) + "";
                if (text.equals("0")) text = "12";

                // Numbers sit inside the ticks; the added textSize / 2.25 lowers the baseline so
                // the glyph is roughly centred on its point.
                canvas.drawText(text, centerX + (clockRadius * 0.83f - handleSize / 2) * (float) Math.cos(Math.toRadians(i)),
                        centerY - (clockRadius * 0.83f - handleSize / 2) * (float) Math.sin(Math.toRadians(i)) + hourPaint.getTextSize() / 2.25f, hourPaint);
            } else
                paint = minorTickPaint;
            canvas.drawLine(centerX + (clockRadius * 0.98f - handleSize / 2) * (float) Math.cos(Math.toRadians(i)),
                    centerY - (clockRadius * 0.98f - handleSize / 2) * (float) Math.sin(Math.toRadians(i)),
                    centerX + (clockRadius * 0.93f - handleSize / 2) * (float) Math.cos(Math.toRadians(i)),
                    centerY - (clockRadius * 0.93f - handleSize / 2) * (float) Math.sin(Math.toRadians(i)),
                    paint);
        }

        // A full 360 degree arc with a FILL paint draws a solid circle as the handle background.
        canvas.drawArc(startHandleBounds, 0f % 360, 360f, false, startHandlePaint);
        canvas.drawBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.shift_start)).getBitmap(), null, startIconBounds, bitmapPaint);

        canvas.drawArc(endHandleBounds, 0f % 360, 360f, false, endHandlePaint);
        canvas.drawBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.shift_end)).getBitmap(), null, endIconBounds, bitmapPaint);

        // Title sits just above centre and the duration "Xh Ym" just below, split by 10 pixels
        // either side.
        canvas.drawText(getResources().getString(R.string.R_1000000000041), centerX, centerY - 10, titlePaint);
        canvas.drawText((durationMinutes / 60) + "h " + (durationMinutes % 60) + "m", centerX, centerY + 10 + durationPaint.getTextSize(), durationPaint);

        canvas.drawBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.shift_time)).getBitmap(), null, startTimeRect, bitmapPaint);
        canvas.drawBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.shift_time)).getBitmap(), null, endTimeRect, bitmapPaint);

        // The shared flag picks which pair of string resources labels the start and end icons.
        if (TempDataStore.getInstance().getBoolean("IS_LEAVE_REQUEST_EDIT")) {
            // Label x is the icon's right edge plus unitSize / 20; y is the icon's vertical middle
            // (5/20 of unitSize) lowered by half the text size.
            canvas.drawText(getResources().getString(R.string.R_1000000000102), (viewWidth - getPaddingLeft() - getPaddingRight()) / 10 + unitSize * 3 / 10 + unitSize / 20 + getPaddingLeft(), getPaddingTop() + verticalMargin + unitSize * 5 / 20 + (labelPaint.getTextSize() / 2), labelPaint);
            canvas.drawText(getResources().getString(R.string.R_1000000000103), getPaddingLeft() + (viewWidth - getPaddingLeft() - getPaddingRight()) / 2 + (viewWidth - getPaddingLeft() - getPaddingRight()) / 10 + unitSize * 3 / 10 + unitSize / 20, getPaddingTop() + verticalMargin + unitSize * 5 / 20 + (labelPaint.getTextSize() / 2), labelPaint);
        } else {
            canvas.drawText(getResources().getString(R.string.R_1000000001106),  (viewWidth - getPaddingLeft() - getPaddingRight()) / 10 + unitSize * 3 / 10 + unitSize / 20 + getPaddingLeft(), getPaddingTop() + verticalMargin + unitSize * 5 / 20 + (labelPaint.getTextSize() / 2), labelPaint);
            canvas.drawText(getResources().getString(R.string.R_1000000001107), getPaddingLeft() + (viewWidth - getPaddingLeft() - getPaddingRight()) / 2 + (viewWidth - getPaddingLeft() - getPaddingRight()) / 10 + unitSize * 3 / 10 + unitSize / 20, getPaddingTop() + verticalMargin + unitSize * 5 / 20 + (labelPaint.getTextSize() / 2), labelPaint);
        }

        // Time labels are centred at one quarter and three quarters of the content width, under
        // their icons.
        canvas.drawText(startTimeLabel.toLowerCase(), getPaddingLeft() + (viewWidth - getPaddingLeft() - getPaddingRight()) / 4, getPaddingTop() + startTimeRect.bottom + durationPaint.getTextSize() + unitSize / 15, durationPaint);
        canvas.drawText(endTimeLabel.toLowerCase(), getPaddingLeft() + (viewWidth - getPaddingLeft() - getPaddingRight()) * 3 / 4, getPaddingTop() + endTimeRect.bottom + durationPaint.getTextSize() + unitSize / 15, durationPaint);

        // Dates go one line below the times, so an end on the next day shows a different date.
        canvas.drawText(startDateText, getPaddingLeft() + (viewWidth - getPaddingLeft() - getPaddingRight()) / 4, getPaddingTop()  + startTimeRect.bottom + durationPaint.getTextSize() + datePaint.getTextSize() + unitSize / 10, datePaint);
        canvas.drawText(endDateText, getPaddingLeft()  + (viewWidth - getPaddingLeft() - getPaddingRight()) * 3 / 4, getPaddingTop()  + endTimeRect.bottom + durationPaint.getTextSize() + datePaint.getTextSize() + unitSize / 10, datePaint);
    }

    /**
     * Handle touch interaction for time set
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Hit radius is handleSize, twice the drawn handle radius; testing the end handle
            // before the start handle means that when the two overlap, the end one is grabbed.
            dragMode = MODE_IDLE;
            // Check if we're on the end handle first
            if (distance(event.getX(), event.getY(),
                    centerX + clockRadius * (float) Math.cos(Math.toRadians(endAngle)), centerY - clockRadius * (float) Math.sin(Math.toRadians(endAngle))) <= handleSize) {
                dragMode = MODE_END_HANDLE;
            } else if (distance(event.getX(), event.getY(),
                    centerX + clockRadius * (float) Math.cos(Math.toRadians(startAngle)), centerY - clockRadius * (float) Math.sin(Math.toRadians(startAngle))) <= handleSize) {
                dragMode = MODE_START_HANDLE;
            }
            // Check if touch is within the inner or outer radius, considering the center
            else if (distance(event.getX(), event.getY(), centerX, centerY) >= (clockRadius - handleSize / 2) && distance(event.getX(), event.getY(), centerX, centerY) <= (clockRadius + handleSize / 2)) {
                // acos of the x offset over the distance gives 0 to 180 degrees; points below the
                // centre are mirrored to 180 to 360 because screen y grows downward.
                double opp = event.getX() - centerX;
                double adj = Math.sqrt(Math.pow(event.getX() - centerX, 2) + Math.pow(centerY - event.getY(), 2));
                float angle = (float) Math.toDegrees(Math.acos((opp / adj)));

                if (event.getY() > centerY) {
                    angle = 360 - angle;
                }
                // The arc covers angles from endAngle up to startAngle, counting counterclockwise;
                // startLimit adds 360 when start is not above end so the range stays increasing,
                // e.g. end 210 and start 0 give 210 to 360.
                float startLimit = startAngle;
                if (!(startLimit > endAngle)) startLimit += 360;
                if ((angle >= endAngle && angle <= startLimit) || (angle + 360 >= endAngle && angle + 360 <= startLimit)) {
                    dragMode = MODE_HANDLES;
                    // The grab point is snapped to the nearest 7.5 degree step: 100 snaps to 97.5
                    // and 102 to 105.
                    dragOffset = angle % 7.5f < 7.5 / 2 ? angle - angle % 7.5f : angle + (7.5f - angle % 7.5f);
                }
            } else {
                // Returning false outside the handles and the ring means no later events of this
                // gesture reach this view; a ring touch outside the arc stays idle but still
                // consumes the gesture.
                return false;
            }

            return true;
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Same angle derivation as on ACTION_DOWN, repeated for each move.
            double opp = event.getX() - centerX;
            double adj = Math.sqrt(Math.pow(event.getX() - centerX, 2) + Math.pow(centerY - event.getY(), 2));
            float angle = (float) Math.toDegrees(Math.acos((opp / adj)));
            if (event.getY() > centerY) {
                angle = 360 - angle;
            }

            if (dragMode == MODE_START_HANDLE) {
                // Crossing twelve o'clock (90) between the upper-left quadrant and the right half
                // flips am/pm, e.g. 92 to 88 while moving clockwise.
                if (angle > 90 && angle < 180 && startAngle <= 90) {
                    isAm = !isAm;
                } else if (startAngle > 90 && startAngle < 180 && angle <= 90) {
                    isAm = !isAm;
                }
                startAngle = angle;
            } else if (dragMode == MODE_END_HANDLE) {
                endAngle = angle;
            } else if (dragMode == MODE_HANDLES) {
                // Both angles move by the same delta and each is wrapped once into 0 to 360; start
                // 10, previous touch 5 and new touch 355 give 10 + 350 = 360, which wraps to 0, a
                // 10 degree clockwise move.
                float temp = startAngle;
                startAngle += angle - dragOffset;
                if (startAngle >= 360f) {
                    startAngle -= 360f;
                } else if (startAngle < 0) {
                    startAngle += 360;
                }
                // Uses the previous start angle in temp to detect the same twelve o'clock crossing
                // as in single-handle drags.
                if ((startAngle > 90 && startAngle < 180 && temp <= 90) ||
                        (temp > 90 && temp < 180 && startAngle <= 90)) {
                    isAm = !isAm;
                }
                endAngle += angle - dragOffset;
                if (endAngle >= 360f) {
                    endAngle -= 360f;
                } else if (endAngle < 0) {
                    endAngle += 360;
                }
                // The next move is measured from this touch, so the deltas do not pile up.
                dragOffset = angle;
            }

            // Only the moved handles are repositioned before times and labels are rebuilt and the
            // view redrawn.
            if (dragMode == MODE_START_HANDLE || dragMode == MODE_HANDLES) updateStartHandle();
            if (dragMode == MODE_END_HANDLE || dragMode == MODE_HANDLES) updateEndHandle();
            recalculateTimes();
            invalidate();

            return true;
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // On release each angle snaps to the nearest 7.5 degrees (15 minutes); a value can
            // round up to exactly 360, which recalculateTimes treats the same as 0.
            if (startAngle % 7.5f < 7.5 / 2) {
                startAngle -= startAngle % 7.5f;
            } else {
                startAngle += 7.5f - startAngle % 7.5f;
            }
            if (endAngle % 7.5f < 7.5 / 2) {
                endAngle -= endAngle % 7.5f;
            } else {
                endAngle += 7.5f - endAngle % 7.5f;
            }

            updateStartHandle();
            updateEndHandle();
            recalculateTimes();
            invalidate();
        }

        return false;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        // startTime * 360 / 720 is integer division, so odd minutes drop half a degree; 540 (9:00)
        // gives 90 - 270 = -180, wrapped to 180.
        startAngle = 90 - startTime * 360 / 720;
        while (startAngle >= 360f) {
            startAngle -= 360f;
        }
        while (startAngle < 0f) {
            startAngle += 360f;
        }
        // The minute fields are rebuilt by recalculateTimes from the angle and isAm, not copied
        // from the argument.
        isAm = startTime < 720;
        recalculateTimes();
        updateStartHandle();
        invalidate();
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        // Same mapping as the start; am/pm of the end is derived later from the start time.
        endAngle = 90 - endTime * 360 / 720;
        while (endAngle >= 360f) {
            endAngle -= 360f;
        }
        while (endAngle < 0f) {
            endAngle += 360f;
        }
        recalculateTimes();
        updateEndHandle();
        invalidate();
    }

    public int getDuration() {
        return durationMinutes;
    }

    public void setDuration(int durationMinutes) {
        // Adds to the current startTime field: 540 + 480 = 1020 gives -420, wrapped to 300 (five
        // o'clock). Durations are taken modulo 12 hours, and 0 or 720 both become a 12 hour range.
        endAngle = 90 - (startTime + durationMinutes) * 360 / 720;
        while (endAngle >= 360) endAngle -= 360;
        while (endAngle < 0) endAngle += 360;
        recalculateTimes();
        updateEndHandle();
        invalidate();
    }

    public void setBaseDate(Date date) {
        // Only labels and dates change; angles and minute values stay as they are.
        this.date = date;
        recalculateTimes();
        invalidate();
    }

    private void recalculateTimes() {
        // 90 - angle, wrapped into 0 to 360, is the clockwise distance from twelve o'clock.
        float st = 90 - startAngle;
        int tempStart, tempEnd;
        // Round to the nearest 7.5 degree step; each step is 15 minutes
        double startSteps = (st < 0f ? st + 360f : st) / 7.5;
        // Steps are rounded half up and times 15 give minutes within 12 hours; angle 180 gives 270
        // / 7.5 = 36 steps, 540 minutes.
        tempStart = (int) (startSteps % 1.0 >= 0.5 ? startSteps + 1.0 : startSteps) * 15;
        startTime = tempStart + (isAm ? 0 : 720);
        float et = 90 - endAngle;
        double endSteps = (et < 0f ? et + 360f : et) / 7.5;
        tempEnd = (int) (endSteps % 1.0 >= 0.5 ? endSteps + 1.0 : endSteps) * 15;
        endTime = tempEnd;
        // endTime is lifted by 12-hour blocks until it is not before startTime; start 540 and end
        // 300 give 1020.
        while (endTime < startTime) {
            endTime += 720;
        }
        // The 12-hour readings are compared on their own for the duration: 1020 - 540 = 480
        // minutes.
        if (tempEnd < tempStart) {
            tempEnd += 720;
        }
        // Equal start and end count as a full 12 hour range, not zero.
        if (tempEnd - tempStart == 0) {
            tempEnd += 720;
            endTime += 720;
        }
        durationMinutes = tempEnd - tempStart;

        updateLabels();
    }

    private float distance(float x1, float y1, float x2, float y2) {
        // Plain Euclidean distance in pixels, used for handle and ring hit tests.
        return (float) Math.sqrt((Math.pow((x1 - x2), 2) + Math.pow((y1 - y2), 2)));
    }

    private void updateLabels() {
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.setTime(date);
        endDate.setTime(date);
        // Calendar is lenient by default, so an hour of 24 or more rolls into the next day and
        // changes the date text.
        startDate.set(Calendar.HOUR_OF_DAY, startTime / 60);
        startDate.set(Calendar.MINUTE, startTime % 60);
        endDate.set(Calendar.HOUR_OF_DAY, endTime / 60);
        endDate.set(Calendar.MINUTE, endTime % 60);
        // Guards against an end not after the start by adding 12 hours.
        if (startDate.compareTo(endDate) >= 0)
            endDate.add(Calendar.HOUR_OF_DAY, 12);

        if (use24HourFormat) {
            startTimeLabel = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(startDate.getTime()).toLowerCase();
            endTimeLabel = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(endDate.getTime()).toLowerCase();
        } else {
            // Periods are stripped so an am/pm marker written with dots in some locales reads as
            // plain letters.
            startTimeLabel = new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(startDate.getTime()).toLowerCase().replace(".", "");
            endTimeLabel = new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(endDate.getTime()).toLowerCase().replace(".", "");

        }
        // Both dates use the shared date pattern, so they differ only when the end rolls into the
        // next day.
        startDateText = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).format(startDate.getTime()).toLowerCase();
        endDateText = new SimpleDateFormat(DateFormats.usDate2, Locale.getDefault()).format(endDate.getTime()).toLowerCase();
    }

    private void updateStartHandle() {
        // Subtracting the sine puts positive angles above the centre, since screen y grows
        // downward.
        float hoursX = centerX + clockRadius * (float) Math.cos(Math.toRadians(startAngle));
        float hoursY = centerY - clockRadius * (float) Math.sin(Math.toRadians(startAngle));

        // Handle square is handleSize wide; the icon square inside it is 2 * iconRadius (0.8
        // handleSize) wide.
        startHandleBounds.left = hoursX - handleSize / 2;
        startHandleBounds.right = hoursX + handleSize / 2;
        startHandleBounds.top = hoursY - handleSize / 2;
        startHandleBounds.bottom = hoursY + handleSize / 2;

        startIconBounds.left = hoursX - iconRadius;
        startIconBounds.right = hoursX + iconRadius;
        startIconBounds.top = hoursY - iconRadius;
        startIconBounds.bottom = hoursY + iconRadius;
    }

    private void updateEndHandle() {
        // Same placement as the start handle, driven by endAngle.
        float minsX = centerX + clockRadius * (float) Math.cos(Math.toRadians(endAngle));
        float minsY = centerY - clockRadius * (float) Math.sin(Math.toRadians(endAngle));

        endHandleBounds.left = minsX - handleSize / 2;
        endHandleBounds.right = minsX + handleSize / 2;
        endHandleBounds.top = minsY - handleSize / 2;
        endHandleBounds.bottom = minsY + handleSize / 2;

        endIconBounds.left = minsX - iconRadius;
        endIconBounds.right = minsX + iconRadius;
        endIconBounds.top = minsY - iconRadius;
        endIconBounds.bottom = minsY + iconRadius;
    }
}
