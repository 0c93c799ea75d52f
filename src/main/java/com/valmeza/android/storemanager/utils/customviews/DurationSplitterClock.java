/*
 * Draws a 12-hour dial with a blue arc running clockwise from a start handle to an end handle, and
 * lets the user drag a third split hand around the dial to pick a time between them. Times are
 * minutes from midnight and map to angles in degrees counterclockwise from the 3 o'clock position,
 * at half a degree per minute, so 90 is 12 o'clock and each 7.5-degree tick is 15 minutes. The
 * setters and the touch handler change the angles. updateSplitTime then turns the split angle back
 * into minutes, notifies the listener and rebuilds the label, while updateHandPath and the
 * update*Handle methods recompute the shapes onDraw uses. onSizeChanged derives all sizes from the
 * view bounds and rebuilds the handle and hand shapes from the stored angles, so the times may be
 * set before or after layout.
 */
package com.valmeza.android.storemanager.utils.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DurationSplitterClock extends View {
    /**
     * Angles are in degrees counterclockwise from 3 o'clock, and screen y is flipped when
     * positions are computed. The setters keep them in [0, 360) and snap them to multiples of 7.5.
     * The value 90 puts all three at 12 o'clock until a setter runs.
     */
    private float startAngle = 90;
    private float endAngle = 90;
    private float splitAngle = 45;

    /**
     * Minutes from midnight. startTime is the lower bound that updateSplitTime lifts splitTime to
     * reach, so splitTime can be 720 or more.
     */
    private int startTime;
    private int endTime;
    private int splitTime;

    /**
     * Set to 1 only when an ACTION_DOWN lands on the split hand, and reset to 0 on every new
     * press.
     */
    private int dragState = 0;
    // 0 - Nothing
    // 1 - Split hand

    private float radius; // Radius of the clock track
    /**
     * strokeWidth is one sixth of the largest radius that fits, and radius is the centre line of
     * the track stroke.
     */
    private float strokeWidth; // Progress line thickness
    private float centerX, centerY; // Clock center
    /**
     * handleSize is half the side of the square icons drawn over the start and end handles.
     */
    private float handleSize; // Progress handle size

    private Paint trackPaint; // Paint for clock face
    private Paint majorTickPaint; // Paint for major tick marks (hourly)
    private Paint minorTickPaint; // Paint for minor tick marks (15 minute intervals)
    private Paint startFillPaint; // Paint for start handle
    private Paint endFillPaint; // Paint for end handle
    private Paint rangePaint; // Paint for arc
    private Paint leftTextPaint; // Paint for left-aligned text
    private Paint bitmapPaint; // Paint for bitmaps
    private Paint tickTextPaint; // Paint for text in clock face
    private Paint titlePaint; // Paint for clock title text
    private Paint timePaint; // Paint for split time text in clock
    private Paint smallTextPaint; // Paint for small text

    private RectF arcRect; // Bounds of arc
    private RectF startHandleRect; // Bounds of start handle
    private RectF startIconRect; // Bounds of start handle icon
    private RectF endHandleRect; // Bounds of end handle
    private RectF endIconRect; // Bounds of end handle icon
    private RectF leftLabelRect; // Bounds of left label
    private RectF rightLabelRect; // bounds of right label

    private Path handPath;

    /**
     * Stays null until updateSplitTime has run through one of the setters or a touch.
     */
    private String timeText; // Split time text
    public Date date; // Current date
    /**
     * Chooses between "HH:mm" and "hh:mm a" in updateTimeText.
     */
    private boolean use24HourFormat = false;

    private SplitTimeListener updateListener;
    /**
     * Used on ACTION_UP to treat presses shorter than 350 ms as clicks.
     */
    private long touchDownTime;

    /**
     * Interface for callback to be invoked when the split time changes
     */
    public interface SplitTimeListener {
        /**
         * Called when the split time changes
         */
        void onSplitTimeChanged(int splitTime);
    }

    /**
     * Leaves use24HourFormat false, so this view formats the split time in 12-hour form.
     */
    public DurationSplitterClock(Context context) {
        super(context);
        initPaints();
    }

    public DurationSplitterClock(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor, the one used when inflating from a layout, reads the stored
        // 24-hour flag.
        use24HourFormat = TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT");
        initPaints();
    }

    /**
     * Paints get colours and styles here but no sizes, because stroke widths and text sizes depend
     * on the radius and are set in onSizeChanged.
     */
    private void initPaints() {
        if (date == null) {
            date = new Date();
        }

        // Bitmap filtering and anti-aliasing are off, so the handle icons are scaled into their
        // rects without smoothing.
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(false);
        bitmapPaint.setFilterBitmap(false);

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(getResources().getColor(R.color.rsm_light_grey));

        rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rangePaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        rangePaint.setColor(getResources().getColor(R.color.rsm_blue_color));

        startFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        startFillPaint.setStyle(Paint.Style.FILL);
        startFillPaint.setColor(getResources().getColor(R.color.rsm_Green));

        endFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        endFillPaint.setStyle(Paint.Style.FILL);
        endFillPaint.setColor(getResources().getColor(R.color.rsm_Red));

        majorTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        majorTickPaint.setStyle(Paint.Style.STROKE);
        majorTickPaint.setColor(getResources().getColor(R.color.rsm_grey_color));

        minorTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        minorTickPaint.setStyle(Paint.Style.STROKE);
        minorTickPaint.setColor(getResources().getColor(R.color.rsm_light_grey));

        // tickTextPaint keeps the default FILL style, which is why onDraw can also use it to fill
        // the split hand outline.
        tickTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickTextPaint.setTextAlign(Paint.Align.CENTER);
        tickTextPaint.setColor(getResources().getColor(R.color.rsm_grey_color));

        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setColor(getResources().getColor(R.color.rsm_grey_color));

        leftTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        leftTextPaint.setTextAlign(Paint.Align.LEFT);
        leftTextPaint.setColor(getResources().getColor(R.color.rsm_grey_color));

        smallTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        smallTextPaint.setTextAlign(Paint.Align.CENTER);
        smallTextPaint.setColor(getResources().getColor(R.color.rsm_grey_color));

        timePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        timePaint.setTextAlign(Paint.Align.CENTER);
        timePaint.setColor(getResources().getColor(R.color.rsm_black_color));

        // The rects are allocated once and changed in place by onSizeChanged and the update*Handle
        // methods.
        arcRect = new RectF();
        endHandleRect = new RectF();
        startHandleRect = new RectF();
        endIconRect = new RectF();
        startIconRect = new RectF();
        leftLabelRect = new RectF();
        rightLabelRect = new RectF();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // actualSize is the smaller padded dimension, so the full circle fits whichever side is
        // shorter.
        float widthMinusPadding = w - getPaddingLeft() - getPaddingRight();
        float heightMinusPadding = h - getPaddingTop() - getPaddingBottom() - 0 ;
        float actualSize;
        if (widthMinusPadding > heightMinusPadding) {
            actualSize = heightMinusPadding;
        } else {
            actualSize = widthMinusPadding;
        }
        float actualRadius = actualSize / 2.0f;

        // Example: a 600 by 600 view with no padding gives actualRadius 300 and strokeWidth 50. It
        // also gives radius 275, so the stroke's outer edge touches the bounds at 300, plus
        // actualArcRadius 250 for the inner edge and handleSize 20.
        strokeWidth = actualRadius / 6.0f;
        radius = (actualRadius - strokeWidth / 2.0f);
        float actualArcRadius = actualRadius - strokeWidth;
        centerX = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight()) / 2;
        centerY = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - 0) / 2.0f + 0;
        handleSize = strokeWidth / 2.5f;
        float extraHeight = h - getPaddingTop() - getPaddingBottom() - 0 - actualRadius * 2;
        float margin = extraHeight / 2.0f;

        // Widths and text sizes scale with radius, so the face looks the same at any view size.
        trackPaint.setStrokeWidth(strokeWidth);
        rangePaint.setStrokeWidth(strokeWidth);
        majorTickPaint.setStrokeWidth(radius * 0.015f);
        minorTickPaint.setStrokeWidth(radius * 0.0075f);
        endFillPaint.setStrokeWidth(radius * 0.006f);
        tickTextPaint.setTextSize(radius * 0.1f);
        titlePaint.setTextSize(radius * 0.1f);
        leftTextPaint.setTextSize(radius * 0.1f);
        smallTextPaint.setTextSize(radius * 0.07f);
        timePaint.setTextSize(radius * 0.125f);

        arcRect.left = centerX - radius;
        arcRect.right = centerX + radius;
        arcRect.top = centerY - radius;
        arcRect.bottom = centerY + radius;

        // These end-handle and icon bounds at 12 o'clock are replaced by the updateEndHandle call
        // below, which places them at endAngle.
        endHandleRect.left = centerX - strokeWidth / 2.0f;
        endHandleRect.right = centerX + strokeWidth / 2.0f;
        endHandleRect.top = centerY - actualRadius;
        endHandleRect.bottom = centerY - actualArcRadius;

        endIconRect.left = centerX - handleSize;
        endIconRect.right = centerX + handleSize;
        endIconRect.top = centerY - (radius + handleSize);
        endIconRect.bottom = centerY - (radius - handleSize);

        // Rebuilds the handle rects from the stored angles, since any setter call before the first
        // layout used a zero radius and centre.
        updateStartHandle();
        updateEndHandle();

        leftLabelRect.left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight()) / 10;
        leftLabelRect.top = getPaddingTop() + margin + 0;
        leftLabelRect.right = leftLabelRect.left + 0;
        leftLabelRect.bottom = getPaddingTop() + margin + 0;
        rightLabelRect.left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight()) / 2 + (w - getPaddingLeft() - getPaddingRight()) / 10;
        rightLabelRect.top = leftLabelRect.top;
        rightLabelRect.right = rightLabelRect.left + 0;
        rightLabelRect.bottom = leftLabelRect.bottom;

        // Also builds handPath, which onDraw needs; it is null until this method or setSplitTime
        // runs.
        updateHandPath();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The full grey ring is drawn first, and the blue range on top of it.
        canvas.drawArc(arcRect, 0, 360, false, trackPaint);
        // Canvas angles run clockwise from 3 o'clock, so -startAngle is the start handle's
        // position and a positive sweep goes clockwise. The sweep is 360 minus the
        // counterclockwise distance from start to end. Example: start 9:00 gives 180 and end 17:00
        // gives 300, so 300 - 180 = 120 and the sweep is 240 degrees, the 8 hours from 9 to 5.
        // Equal angles give a sweep of 360, a full ring.
        float endAngleDraw = endAngle - startAngle;
        if (endAngleDraw < 0) {
            endAngleDraw += 360;
        }
        endAngleDraw = 360 - endAngleDraw;
        canvas.drawArc(arcRect, -startAngle, endAngleDraw, false, rangePaint);

        // 48 marks 7.5 degrees (15 minutes) apart. Every fourth one, at a multiple of 30, is an
        // hour mark with a number.
        for (float mark = 0; mark < 360; mark += 7.5) {
            Paint paint;
            if (mark % 30 == 0) {
                paint = majorTickPaint;
                // The number counts clockwise from 3 at mark 0. Mark 180 gives 9 and mark 270
                // gives 6. Mark 90 gives 15 - 3 = 12, which the modulo turns to 0 and the check
                // turns back to 12.
                int num = 15 - (int) (mark / 30);
                num = num % 12;
                if (num == 0) {
                    num = 12;
                }
                // Numbers sit at 0.83 of the radius, less half a stroke, inside the ticks. Adding
                // textSize / 2.25 to y lowers the baseline so the digits look centred on the
                // point.
                canvas.drawText((num + ""), centerX + (radius * 0.83f - strokeWidth / 2.0f) * (float) Math.cos(Math.toRadians(mark)), centerY - (radius * 0.83f - strokeWidth / 2.0f) * (float) Math.sin(Math.toRadians(mark)) + tickTextPaint.getTextSize() / 2.25f, tickTextPaint);
            } else {
                paint = minorTickPaint;
            }
            // Each tick is a radial segment between 0.98 and 0.93 of the radius, both less half a
            // stroke, so it lies just inside the track. y is subtracted because screen y grows
            // downward.
            canvas.drawLine(centerX + (radius * 0.98f - strokeWidth / 2.0f) * (float) Math.cos(Math.toRadians(mark)), centerY - (radius * 0.98f - strokeWidth / 2.0f) * (float) Math.sin(Math.toRadians(mark)), centerX + (radius * 0.93f - strokeWidth / 2.0f) * (float) Math.cos(Math.toRadians(mark)), centerY - (radius * 0.93f - strokeWidth / 2.0f) * (float) Math.sin(Math.toRadians(mark)), paint);
        }

        canvas.drawArc(startHandleRect, 0, 360, false, startFillPaint);
        // The icon bitmap is scaled into startIconRect, which is smaller than the filled handle
        // circle. The cast throws unless the drawable is a BitmapDrawable.
        canvas.drawBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.shift_start)).getBitmap(), null, startIconRect, bitmapPaint);

        canvas.drawArc(endHandleRect, 0, 360, false, endFillPaint);
        canvas.drawBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.shift_end)).getBitmap(), null, endIconRect, bitmapPaint);

        // The title goes just above the centre, and the split time one text height below it.
        canvas.drawText(getResources().getString(R.string.R_1000000000483), centerX, centerY - 10, titlePaint);
        canvas.drawText(timeText, centerX, centerY + 10 + timePaint.getTextSize(), timePaint);

        // Draw the split hand
        canvas.drawPath(handPath, tickTextPaint);


        // sin(90 - a) equals cos(a) and cos(90 - a) equals sin(a), so these points lie on the same
        // ray as the hand outline. They draw two small dots at 0.94 and 0.81 of the radius, joined
        // by a line whose width is set in onSizeChanged.
        canvas.drawCircle(centerX + radius * 0.94f * (float) Math.sin(Math.toRadians(90 - splitAngle)), centerY - radius * 0.94f * (float) Math.cos(Math.toRadians(90 - splitAngle)), radius / 100.0f, endFillPaint);
        canvas.drawCircle(centerX + radius * 0.81f * (float) Math.sin(Math.toRadians(90 - splitAngle)), centerY - radius * 0.81f * (float) Math.cos(Math.toRadians(90 - splitAngle)), radius / 100.0f, endFillPaint);
        canvas.drawLine(centerX + radius * 0.94f * (float) Math.sin(Math.toRadians(90 - splitAngle)), centerY - radius * 0.94f * (float) Math.cos(Math.toRadians(90 - splitAngle)), centerX + radius * 0.81f * (float) Math.sin(Math.toRadians(90 - splitAngle)), centerY - radius * 0.81f * (float) Math.cos(Math.toRadians(90 - splitAngle)), endFillPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The press counts only if it lands within 1.5 stroke widths of the split hand's point on
        // the track centre line. Returning true then claims the rest of the gesture, while a false
        // return leaves dragState at 0.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownTime = Calendar.getInstance().getTimeInMillis();
            dragState = 0;
            if (distance(event.getX(), event.getY(), centerX + radius * (float) Math.cos(Math.toRadians(splitAngle)), centerY - radius * (float) Math.sin(Math.toRadians(splitAngle))) <= 1.5 * strokeWidth) {
                dragState = 1;
                return true;
            }
            return false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // acos of the x offset over the distance from the centre gives 0 to 180 degrees. A
            // touch below the centre (larger screen y) is mirrored to 360 minus that, so progress
            // covers the full circle in the same convention as the angles. Example: a touch
            // straight below the centre gives acos(0) = 90, mirrored to 270, which is 6 o'clock.
            float progress = (float) Math.toDegrees(Math.acos((event.getX() - centerX) / Math.sqrt(Math.pow(event.getX() - centerX, 2) + Math.pow(centerY - event.getY(), 2))));
            if (event.getY() > centerY) {
                progress = 360 - progress;
            }
            if (dragState == 1) {
                // end is lifted so that startAngle <= end. The test below then covers the
                // counterclockwise span from start to end, widened by one 7.5 step on each side,
                // and the second clause handles an end lifted past 360. That span is the part of
                // the dial the blue arc leaves out. Example: with 180 and 300, the test holds from
                // 172.5 to 307.5, the stretch through 6 o'clock.
                float end = endAngle;
                if (end < startAngle) {
                    end += 360;
                }
                if ((progress >= startAngle - 7.5 && progress <= end + 7.5) || (progress + 360 >= startAngle - 7.5 && progress + 360 <= end + 7.5)) {
                    // Inside the shift range: keep the split hand just outside the nearer end
                    if (splitAngle == startAngle - 7.5 || splitAngle == endAngle + 7.5) {
                    } else {
                        // Parks the hand one step into the arc beside whichever handle angle is
                        // numerically closer. The empty branch above leaves an already parked hand
                        // in place, so it does not jump between ends while the finger stays in
                        // that span. Example: with 180 and 300, a finger at 200 parks the hand at
                        // 172.5.
                        if (Math.abs(progress - startAngle) > Math.abs(progress - endAngle)) {
                            splitAngle = endAngle + 7.5f;
                        } else {
                            splitAngle = startAngle - 7.5f;
                        }
                    }
                } else {
                    // Outside that span the hand follows the finger exactly, and snapping waits
                    // for ACTION_UP.
                    splitAngle = progress;
                }
                // The listener is told on every move, not just on release.
                updateHandPath();
                updateSplitTime();
                invalidate();
                return true;
            }
            // No hand is being dragged, so the split angle is unchanged. This only recomputes the
            // same time and path and notifies the listener again.
            updateHandPath();
            updateSplitTime();
            invalidate();
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {

            // A press and release within 350 ms counts as a click, whether or not the hand moved.
            if ((Calendar.getInstance().getTimeInMillis() - touchDownTime) < 350) {
                performClick();
            }

            // Snaps to the nearest 7.5-degree (15-minute) mark. For example, 50 has remainder 5
            // and goes up to 52.5, while 47 has remainder 2 and goes down to 45.
            float rem = splitAngle % 7.5f;
            if (rem < 3.75) {
                splitAngle = splitAngle - rem;
            } else {
                splitAngle = splitAngle + (7.5f - rem);
            }
            updateHandPath();
            updateSplitTime();
            invalidate();
        }
        // Also returns false after ACTION_UP and for any other action.
        return false;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public void setStartTime(int time) {
        startTime = time;
        // time * 360 / 720 is integer arithmetic, so it is half the minutes, truncated. Example:
        // 540 (9:00) gives 90 - 270 = -180, which the loop lifts to 180, the 9 o'clock position.
        // 1020 (17:00) gives -420, lifted to 300.
        startAngle = 90 - time * 360 / 720;
        while (startAngle >= 360) {
            startAngle -= 360;
        }
        while (startAngle < 0) {
            startAngle += 360;
        }
        float rem = startAngle % 7.5f;
        if (rem < 3.75) {
            startAngle = startAngle - rem;
        } else {
            startAngle = startAngle + (7.5f - rem);
        }
        // Resets the split to the midpoint of the current start and end times. If endTime is still
        // 0, the split is half the start time until setEndTime runs. Once both are set it is the
        // real midpoint: 9:00 and 17:00 give 780, which is 13:00.
        setSplitTime((time + endTime) / 2);
        // setSplitTime has already called updateSplitTime, so the listener fires twice per call.
        updateSplitTime();
        updateStartHandle();
        invalidate();
    }

    public void setEndTime(int time) {
        endTime = time;
        endAngle = 90 - time * 360 / 720;
        while (endAngle >= 360) {
            endAngle -= 360;
        }
        while (endAngle < 0) {
            endAngle += 360;
        }
        float rem = endAngle % 7.5f;
        if (rem < 3.75) {
            endAngle = endAngle - rem;
        } else {
            endAngle = endAngle + (7.5f - rem);
        }
        // Same midpoint rule as in setStartTime, using the stored startTime.
        setSplitTime((startTime + time) / 2);
        updateSplitTime();
        updateEndHandle();
        invalidate();
    }

    /**
     * Only the snapped angle is kept, and updateSplitTime derives splitTime from it again. The
     * stored value can therefore differ from time: setSplitTime(60) with a start of 540 stores
     * 780.
     */
    public void setSplitTime(int time) {
        // Set split angle from time
        splitAngle = 90 - time * 360 / 720;
        while (splitAngle >= 360) {
            splitAngle -= 360;
        }
        while (splitAngle < 0) {
            splitAngle += 360;
        }
        float rem = splitAngle % 7.5f;
        if (rem < 3.75) {
            splitAngle = splitAngle - rem;
        } else {
            splitAngle = splitAngle + (7.5f - rem);
        }
        updateSplitTime();
        // Refreshes only the end handle's rects; the start handle's are refreshed by setStartTime
        // and onSizeChanged.
        updateEndHandle();
        updateHandPath();
        invalidate();
    }

    private void updateSplitTime() {
        // Set split time
        float h = 90 - splitAngle;
        if (h < 0) {
            h += 360;
        }
        // Round to the nearest 15 minute step (7.5 degrees each)
        double steps = h / 7.5;
        // Rounds half up before multiplying by 15, so 4 steps give 60 minutes and 4.5 steps give
        // 75.
        splitTime = (int) (steps % 1 >= 0.5 ? steps + 1 : steps) * 15;
        // Adds whole 12-hour turns until the time is not before startTime, giving the first
        // matching clock time at or after the start. With a start of 540, 60 becomes 780.
        while (splitTime < startTime) {
            splitTime += 720;
        }
        // The listener is called from every path that updates the split time, the setters
        // included.
        if(updateListener != null){
            updateListener.onSplitTimeChanged(splitTime);
        }
        updateTimeText();
    }

    private float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2));
    }

    private void updateTimeText() {
        // The Calendar starts at the current date and time, and only hour and minute are replaced
        // and formatted. The default lenient Calendar rolls hours of 24 and more into the next
        // day, so 1500 minutes shows as 01:00.
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, splitTime / 60);
        time.set(Calendar.MINUTE, splitTime % 60);
        if (use24HourFormat) {
            timeText = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(time.getTime());
        } else {
            // Removing periods turns locale forms such as "p.m." into "pm".
            timeText = new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(time.getTime()).replace(".", "");
        }
    }

    /**
     * Sets the split time changed listener to get callbacks when the split time changes
     * @param updateListener instance of SplitTimeListener to assign to the class
     */
    public void setUpdateListener(SplitTimeListener updateListener) {
        this.updateListener = updateListener;
    }

    /**
     * Minutes from midnight, possibly 720 or more after the lift in updateSplitTime.
     */
    public int getSplitTime() {
        return splitTime;
    }

    private void updateStartHandle() {
        // Places a strokeWidth square on the track centre line at startAngle, which onDraw fills
        // as a circle. A smaller square of side 2 * handleSize holds the icon.
        float x1 = centerX + radius * (float) Math.cos(Math.toRadians(startAngle));
        float y1 = centerY - radius * (float) Math.sin(Math.toRadians(startAngle));

        startHandleRect.left = x1 - strokeWidth / 2;
        startHandleRect.right = x1 + strokeWidth / 2;
        startHandleRect.top = y1 - strokeWidth / 2;
        startHandleRect.bottom = y1 + strokeWidth / 2;

        startIconRect.left = x1 - handleSize;
        startIconRect.right = x1 + handleSize;
        startIconRect.top = y1 - handleSize;
        startIconRect.bottom = y1 + handleSize;
    }

    private void updateEndHandle() {
        // Same geometry as updateStartHandle, placed at endAngle.
        float x2 = centerX + radius * (float) Math.cos(Math.toRadians(endAngle));
        float y2 = centerY - radius * (float) Math.sin(Math.toRadians(endAngle));

        endHandleRect.left = x2 - strokeWidth / 2;
        endHandleRect.right = x2 + strokeWidth / 2;
        endHandleRect.top = y2 - strokeWidth / 2;
        endHandleRect.bottom = y2 + strokeWidth / 2;

        endIconRect.left = x2 - handleSize;
        endIconRect.right = x2 + handleSize;
        endIconRect.top = y2 - handleSize;
        endIconRect.bottom = y2 + handleSize;
    }

    private void updateHandPath() {

        // Builds a new closed outline on each call. It starts at a point at 0.95 of the radius and
        // reaches out past the track to radius plus strokeWidth / 1.5. Its sides are offset by
        // radius / 15 along directions 37 degrees either side of the hand's angle, and onDraw
        // fills it with tickTextPaint.
        handPath = new Path();
        handPath.moveTo(centerX + radius * 0.95f * (float) Math.cos(Math.toRadians(splitAngle)), centerY - radius * 0.95f * (float) Math.sin(Math.toRadians(splitAngle)));
        handPath.lineTo(centerX + radius * 0.95f * (float) Math.cos(Math.toRadians(splitAngle)) + (float) Math.cos(Math.toRadians(splitAngle + 37)) * (radius / 15.0f), centerY - radius * 0.95f * (float) Math.sin(Math.toRadians(splitAngle)) - (float) Math.sin(Math.toRadians(splitAngle + 37)) * (radius / 15.0f));
        handPath.lineTo(centerX + (radius + strokeWidth / 1.5f) * (float) Math.cos(Math.toRadians(splitAngle)) + (float) Math.cos(Math.toRadians(splitAngle + 37)) * (radius / 15.0f), centerY - (radius + strokeWidth / 1.5f) * (float) Math.sin(Math.toRadians(splitAngle)) - (float) Math.sin(Math.toRadians(splitAngle + 37)) * (radius / 15.0f));
        handPath.lineTo(centerX + (radius + strokeWidth / 1.5f) * (float) Math.cos(Math.toRadians(splitAngle)) + (float) Math.cos(Math.toRadians(splitAngle - 37)) * (radius / 15.0f), centerY - (radius + strokeWidth / 1.5f) * (float) Math.sin(Math.toRadians(splitAngle)) - (float) Math.sin(Math.toRadians(splitAngle - 37)) * (radius / 15.0f));
        handPath.lineTo(centerX + radius * 0.95f * (float) Math.cos(Math.toRadians(splitAngle)) + (float) Math.cos(Math.toRadians(splitAngle - 37)) * (radius / 15.0f), centerY - radius * 0.95f * (float) Math.sin(Math.toRadians(splitAngle)) - (float) Math.sin(Math.toRadians(splitAngle - 37)) * (radius / 15.0f));
        handPath.lineTo(centerX + radius * 0.95f * (float) Math.cos(Math.toRadians(splitAngle)), centerY - radius * 0.95f * (float) Math.sin(Math.toRadians(splitAngle)));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping the listener stops callbacks once the view leaves the window, so a reattached
        // view needs setUpdateListener again.
        updateListener = null;
        super.onDetachedFromWindow();
    }
}
