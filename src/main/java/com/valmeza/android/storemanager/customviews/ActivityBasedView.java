/*
 * Draws one row of a 24-hour timeline from an array of quarter-hour cell values and lets the user
 * tap a drawn block to select it. onMeasure walks the cells and groups consecutive values into
 * ActivityBlock runs, each with pixel bounds and a minute range, and stores them in blocks. onDraw
 * paints an hourly grid and then those blocks, and onTouchEvent hit-tests the same list. A value
 * of 0 leaves a gap, -1 marks an unlabeled run outlined in red, and a positive value is an id
 * whose text comes from labels. selectedId is shared by drawing and touch handling, and selection
 * changes are reported through SelectionListener.
 */
package com.valmeza.android.storemanager.customviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.schedule.activitybasedview.ActivityBlock;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class ActivityBasedView extends View {
    private static final String logTag = "$"+ActivityBasedView.class.getSimpleName()+"$";


    int width, height; // width and height of the view
    Context context;
    Paint fillPaint, borderPaint, gridPaint, textPaint, selectedPaint, selectedBorderPaint;

    /**
     * Rebuilt from scratch on every onMeasure. It holds blocks in left-to-right order, and onDraw
     * and onTouchEvent both read it in that order.
     */
    private List<ActivityBlock> blocks;
    /**
     * Holds one value per 15-minute cell: index i covers minutes i*15 to (i+1)*15 and is drawn
     * from x = i*width/96, so 96 cells fill the width. The caller's array is stored, not copied.
     */
    int[] cellValues;
    /**
     * Stays null until setSelectionListener is called, and while it is null a tap selects nothing.
     */
    private SelectionListener listener;
    private int rowIndex;
    private int groupIndex;
    /**
     * Maps a positive cell value to its block label; a value with no entry gives null from
     * SparseArray.get.
     */
    private SparseArray<String> labels;
    /**
     * Holds the id of the highlighted block, with 0 meaning none. Unlabeled blocks all carry id
     * -1, so tapping one of them highlights every unlabeled block.
     */
    private int selectedId = 0;

    /**
     * Sets the width to match the parent and takes the height from a dimension resource. The six
     * paints are set up once here and reused on every draw, and blocks stays empty until the first
     * measure pass.
     */
    public ActivityBasedView(Context context, int[] cellValues, SparseArray<String> labels, int selectedId, int groupIndex) {
        super(context);
        this.context = context;
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)getResources().getDimension(R.dimen.rsm_activity_based_view_height)));
        fillPaint = new Paint();
        selectedBorderPaint = new Paint();
        borderPaint = new Paint();
        gridPaint = new Paint();
        textPaint = new Paint();
        selectedPaint = new Paint();
        this.cellValues = cellValues;

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);

        selectedBorderPaint.setStyle(Paint.Style.STROKE);
        // This 3 px red stroke outlines unlabeled (-1) blocks; labeled blocks get the 1 px gray
        // borderPaint.
        selectedBorderPaint.setStrokeWidth(3);
        selectedBorderPaint.setColor(ContextCompat.getColor(context, R.color.rsm_activity_based_red_box));

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(1);
        borderPaint.setColor(Color.GRAY);

        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(1);
        gridPaint.setColor(ContextCompat.getColor(context, R.color.rsm_light_grey));


        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setColor(ContextCompat.getColor(context, R.color.rsm_black_color));

        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setColor(ContextCompat.getColor(context, R.color.rsm_metrics_bar_bg_color));
        blocks = new ArrayList<>();
        this.labels = labels;
        this.selectedId = selectedId;
        this.groupIndex = groupIndex;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(int measuredWidth, int measuredHeight) {
        // Block geometry depends on the final size, so the run list is rebuilt here each time the
        // view is measured.
        width = MeasureSpec.getSize(measuredWidth);
        height = MeasureSpec.getSize(measuredHeight);
        // There are 96 quarter hours in 24 hours; for example, a width of 960 gives 10 px per
        // cell.
        float QUARTER_HOUR_CELL_WIDTH = width / 96f;
        // Text is a quarter of the row height, and blocks span height/4 to 3*height/4. For
        // example, height 80 gives text size 20 and blocks from y 20 to 60.
        textPaint.setTextSize(height/4);
        borderPaint.setTextSize(height/4);
        selectedBorderPaint.setTextSize(height/4);
        blocks.clear();
        float top = height/4, bottom = height-(height/4);
        // groupLeft and fromMinute hold the left edge and start minute of the run that is
        // currently open. They carry across iterations until a later case closes that run.
        float groupLeft = 0, fromMinute = 0 ;
        // Starts at 0, so the first cell is treated as following an empty cell and can open a run.
        int prevVal = 0;
        for (int i = 0; i < cellValues.length; i++) {
            ActivityBlock block = new ActivityBlock();
            int val = cellValues[i];

            if(i > 0) {
                prevVal = cellValues[i-1];
            }

            boolean lastColumn = false;
            if(i == (cellValues.length - 1)) {
                lastColumn = true;
            }

            // Each cell either opens, extends or closes a run, depending on how it compares with
            // the previous value. Example with 10 px cells and values 0,5,5,-1,0: i=1 opens a
            // labeled run at x 10, minute 15, and i=2 continues it. i=3 closes it as id 5 from x
            // 10 to 29.5 (minutes 15-45) and opens an unlabeled run at x 30.5, minute 45. i=4
            // closes that run at x 40, minute 60.
            int flag = classifyCell(prevVal, val);
            switch (flag) {
                case 0:
                    // nothing to draw
                    break;

                case 1:
                    // an unlabeled run starts
                    if (lastColumn) {
                        // A run that opens on the last cell has no later iteration to close it, so
                        // a one-cell block is added right away.
                        block.setValues(i * QUARTER_HOUR_CELL_WIDTH,
                                top,
                                (i + 1) * QUARTER_HOUR_CELL_WIDTH, bottom,
                                -1, null,i * 15, (i + 1) * 15, selectedBorderPaint);
                        blocks.add(block);
                    } else {
                        groupLeft = i * QUARTER_HOUR_CELL_WIDTH;
                        fromMinute = i * 15;
                    }
                    break;
                case 2:
                    // a labeled run starts
                    if (lastColumn) {
                        block.setValues(i * QUARTER_HOUR_CELL_WIDTH,
                                top,
                                (i + 1) * QUARTER_HOUR_CELL_WIDTH, bottom,
                                val, labels.get(val), i * 15, (i + 1) * 15, borderPaint);
                        blocks.add(block);
                    } else {
                        groupLeft = i * QUARTER_HOUR_CELL_WIDTH;
                        fromMinute = i * 15;
                    }
                    break;
                // The current cell is empty, so the open run closes at this cell's left edge,
                // using the start stored when it opened.
                case 3:
                    // an unlabeled run ends

                    // add the unlabeled block
                    block.setValues(groupLeft,
                            top,
                            i * QUARTER_HOUR_CELL_WIDTH, bottom,
                            -1, null, (int)(fromMinute), i*15, selectedBorderPaint);
                    blocks.add(block);
                    break;
                case 4:
                    // an unlabeled run continues
                    if (lastColumn) {
                        // The open run is extended to the end of the last cell only when the array
                        // ends here; otherwise it stays open.
                        block.setValues(groupLeft,
                                top,
                        (i + 1) * QUARTER_HOUR_CELL_WIDTH, bottom,
                                -1, null, (int)(fromMinute), (i + 1) * 15, selectedBorderPaint);
                        blocks.add(block);
                    }
                    break;
                case 5:
                    // an unlabeled run is followed by a labeled one
                    if (lastColumn) {

                        // previous unlabeled block
                        block.setValues(groupLeft,
                                top,
                                i * QUARTER_HOUR_CELL_WIDTH - 0.5f, bottom,
                                -1, null, (int)(fromMinute), i * 15, selectedBorderPaint);
                        blocks.add(block);

                        // labeled block for the last column
                        block = new ActivityBlock();
                        // Two adjacent runs meet at a shared cell edge. Taking 0.5 px off the
                        // closing block and adding 0.5 px to the new start leaves a 1 px gap, so
                        // the two outlines do not overlap. A new ActivityBlock is created because
                        // the first one is already in the list.
                        groupLeft = i * QUARTER_HOUR_CELL_WIDTH + 0.5f;
                        fromMinute = i * 15;
                        block.setValues(groupLeft,
                                top,
                                (i + 1) * QUARTER_HOUR_CELL_WIDTH, bottom,
                                val, labels.get(val), (int)(fromMinute), (i + 1) * 15, borderPaint);
                        blocks.add(block);
                    } else {
                        // close the previous block
                        block.setValues(groupLeft,
                                top,
                                i * QUARTER_HOUR_CELL_WIDTH - 0.5f, bottom,
                                -1, null, (int)(fromMinute), i * 15, selectedBorderPaint);
                        blocks.add(block);

                        // shift from index
                        groupLeft = i * QUARTER_HOUR_CELL_WIDTH + 0.5f;
                        fromMinute = i * 15;
                    }
                    break;
                // The closed run's id and label come from prevVal, the value that ran up to this
                // cell.
                case 6:
                    // a labeled run ends
                    block.setValues(groupLeft,
                            top,
                            i * QUARTER_HOUR_CELL_WIDTH, bottom,
                            prevVal, labels.get(prevVal), (int)(fromMinute), i * 15, borderPaint);
                    blocks.add(block);
                    break;
                case 7:
                    // a labeled run is followed by an unlabeled one
                    if (lastColumn) {
                        // previous labeled block
                        block.setValues(groupLeft,
                                top,
                                i * QUARTER_HOUR_CELL_WIDTH - 0.5f, bottom,
                                prevVal, labels.get(prevVal), (int)(fromMinute), i * 15, borderPaint);
                        blocks.add(block);

                        // unlabeled block for the last column
                        block = new ActivityBlock();
                        groupLeft = i * QUARTER_HOUR_CELL_WIDTH + 0.5f;
                        fromMinute = i * 15;
                        block.setValues(groupLeft,
                                top,
                                (i + 1) * QUARTER_HOUR_CELL_WIDTH, bottom,
                                -1, null, (int)(fromMinute), (i + 1) * 15, selectedBorderPaint);
                        blocks.add(block);
                    } else {
                        // close the previous block
                        block.setValues(groupLeft,
                                top,
                                i * QUARTER_HOUR_CELL_WIDTH - 0.5f, bottom,
                                prevVal, labels.get(prevVal), (int)(fromMinute), i * 15, borderPaint);
                        blocks.add(block);

                        // shift from index
                        groupLeft = i * QUARTER_HOUR_CELL_WIDTH + 0.5f;
                        fromMinute = i * 15;
                    }
                    break;
                case 8:
                    // the same labeled run continues
                    if (lastColumn) {
                        block.setValues(groupLeft,
                                top,
                                (i + 1) * QUARTER_HOUR_CELL_WIDTH, bottom,
                                val, labels.get(val), (int)(fromMinute),(i + 1) * 15, borderPaint);
                        blocks.add(block);
                    }
                    break;
                // A different positive id closes the old run and opens a new one at the same cell
                // edge, using the same 0.5 px split as the unlabeled-to-labeled case.
                case 9:
                    // the label changes
                    if (lastColumn) {

                        // previous labeled block
                        block.setValues(groupLeft,
                                top,
                                i * QUARTER_HOUR_CELL_WIDTH - 0.5f, bottom,
                                prevVal, labels.get(prevVal),(int)(fromMinute), i * 15, borderPaint);
                        blocks.add(block);

                        // labeled block for the last column
                        block = new ActivityBlock();
                        groupLeft = i * QUARTER_HOUR_CELL_WIDTH + 0.5f;
                        fromMinute = i * 15;
                        block.setValues(groupLeft,
                                top,
                                (i + 1) * QUARTER_HOUR_CELL_WIDTH, bottom,
                                val, labels.get(val),(int)(fromMinute), (i + 1) * 15, borderPaint);
                        blocks.add(block);
                    } else {
                        // close the previous block
                        block.setValues(groupLeft,
                                top,
                                i * QUARTER_HOUR_CELL_WIDTH - 0.5f, bottom,
                                prevVal, labels.get(prevVal), (int)(fromMinute),i * 15, borderPaint);
                        blocks.add(block);
                        groupLeft = i * QUARTER_HOUR_CELL_WIDTH + 0.5f;
                        fromMinute = i * 15;
                    }
                    break;
                // Reached for -2, which classifyCell returns when either value is below -1. Such
                // cells add no block.
                default:
                    break;
            }
        }

        setMeasuredDimension(width, height);
        super.onMeasure(measuredWidth, measuredHeight);
    }

    /**
     * Classifies the transition between the previous and the current cell value.
     */
    private int classifyCell(int prev, int current) {
        // Codes: 0 means empty stays empty; 1 and 2 open an unlabeled or labeled run after an
        // empty cell; 3 to 5 end an unlabeled run, continue it, or switch to a labeled one. 6 to 9
        // end a labeled run, switch to unlabeled, continue the same id, or change id.
        if (prev == 0 && current == 0) {
            return 0;
        } else if (prev == 0 && current == -1) {
            return 1;
        } else if (prev == 0 && current > 0) {
            return 2;
        } else if (prev == -1 && current == 0) {
            return 3;
        } else if (prev == -1 && current == -1) {
            return 4;
        } else if (prev == -1 && current > 0) {
            return 5;
        } else if (prev > 0 && current == 0) {
            return 6;
        } else if (prev > 0 && current == -1) {
            return 7;
        } else if (prev > 0 && current > 0) {
            if (prev == current) {
                return 8;
            } else {
                return 9;
            }
        } else {
            return -2;
        }
    }

    /**
     * rowIndex is not used for drawing. It is only passed back in listener callbacks, together
     * with groupIndex, so the owner can tell which row fired.
     */
    public void setSelectionListener(SelectionListener listener, int rowIndex) {
        this.listener = listener;
        this.rowIndex = rowIndex;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            // Returning true for the down event is needed for this view to receive the matching
            // ACTION_UP.
            case MotionEvent.ACTION_DOWN:
                return true;

            case MotionEvent.ACTION_UP:
                try {
                    if(listener != null) {
                        // Blocks are checked left to right. Each block missed before the hit
                        // resets selectedId to 0 and fires onBlockDeselected, and the first block
                        // containing the point ends the handling. A tap that hits no block fires a
                        // deselect call for every block.
                        for ( ActivityBlock block : blocks) {
                            if (block.getBounds().contains(Math.round(x), Math.round(y))) {
                                selectedId = block.getId();
                                listener.onBlockSelected(rowIndex, selectedId, groupIndex);

                                // Builds the toast text as "label: from - to", dropping the label
                                // part when it is empty.
                                String toastText = "";
                                if (!CommonUtils.isEmpty(block.getLabel())) {
                                    toastText += block.getLabel() + ": ";
                                }
                                toastText += CommonUtils.formatMinutes(block.getFromMinute(), context) + " - " + CommonUtils.formatMinutes(block.getToMinute(), context);

                                // Display the border toast above the cell/box
                                Toast borderToast = Toast.makeText(context, toastText, Toast.LENGTH_LONG);
                                // getView() can return null; the toast then cannot be measured, so
                                // it is shown at its default position.
                                if (borderToast.getView() == null) {
                                    // No custom view to measure, so show the toast at its default position.
                                    borderToast.show();
                                    invalidate();
                                    return false;
                                }
                                ViewGroup group = (ViewGroup) borderToast.getView();
                                float sPadding = borderToast.getView().getPaddingStart();
                                float ePadding = borderToast.getView().getPaddingEnd();
                                TextView tv = ((TextView)group.getChildAt(0));
                                // Half the toast's width, counting text, horizontal padding and 5
                                // px. Subtracting it from the raw x centers the toast on the touch
                                // point.
                                float width = (tv.getPaint().measureText(toastText) + sPadding + ePadding + 5) / 2;

                                // The difference between the screen and view coordinates of the
                                // same touch gives the view's top on screen.
                                float deviceY = event.getRawY() - event.getY();
                                // Places the toast 1.5 row heights above the block's top in screen
                                // coordinates. For example, block top 20, view top on screen 300
                                // and height 80 give 320 - 120 = 200.
                                float topY = (block.getTop() + deviceY) - (height + height/ 2f);
                                borderToast.setGravity(Gravity.TOP | Gravity.START, Math.round(event.getRawX() - width), Math.round(topY));
                                borderToast.show();
                                invalidate();
                                return false;
                            } else {
                                selectedId = 0;
                                listener.onBlockDeselected(rowIndex, selectedId, groupIndex);
                                invalidate();
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure while hit-testing or building the toast is logged, and the event
                    // is reported as not handled.
                    AppLogger.logException(logTag, e);
                }
                return false;

            default:
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draws a vertical line every 4 cells, one per hour, giving 25 lines from x 0 to x width.
        // The line at width-1 keeps the right edge visible.
        for (int k = 0; k <= 96; k++) {
            if (k % 4 == 0) {
                canvas.drawLine(k * (width / 96f), 0, k * (width / 96f), height, gridPaint);
            }
            canvas.drawLine(width - 1, 0, width - 1, height, gridPaint);
        }

        for (ActivityBlock block : blocks) {
            // The selected block gets the highlight fill and others get white. The outline is then
            // drawn over either fill with the block's own paint.
            if (selectedId == block.getId()) {
                canvas.drawRect(block.getLeft(), block.getTop(), block.getRight(), block.getBottom(), selectedPaint);
            } else {
                canvas.drawRect(block.getLeft(), block.getTop(), block.getRight(), block.getBottom(), fillPaint);
            }
            canvas.drawRect(block.getLeft(), block.getTop(), block.getRight(), block.getBottom(), block.getPaint());

            if (!CommonUtils.isEmpty(block.getDisplayLabel())) {
                // Puts the label's baseline height/6 above the block's bottom and 2 px in from its
                // left edge.
                canvas.drawText(block.getDisplayLabel(), block.getLeft() + 2, block.getBottom() - (height / 6), textPaint);
            }
        }
    }

    /**
     * Callbacks carry the row and group indexes given to this view; onBlockDeselected always
     * receives 0 as blockId.
     */
    public interface SelectionListener {
        void onBlockSelected(int rowIndex, int blockId, int groupIndex);
        void onBlockDeselected(int rowIndex, int blockId, int groupIndex);
    }
}
