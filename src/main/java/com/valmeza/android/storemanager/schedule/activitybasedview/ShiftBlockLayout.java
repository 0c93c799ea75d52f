/*
 * Keeps the edges, color, paint, offsets and label of one drawn shift block; all of them are set
 * together by update. update stores the full text and derives the shown label from the block's
 * width. It also keeps a Rect with the same edges rounded to whole pixels.
 */
package com.valmeza.android.storemanager.schedule.activitybasedview;

import android.graphics.Paint;
import android.graphics.Rect;

import com.valmeza.android.storemanager.utils.CommonUtils;

import java.io.Serializable;

public class ShiftBlockLayout implements Serializable {

    private String displayText;
    private float left;
    private float right;
    private float top;
    private float bottom;
    private Paint paint;
    private int color;
    private String fullText;
    private Rect bounds;
    private int startOffset;
    private int endOffset;

    // Getters
    public float getLeft() { return left; }
    public float getRight() { return right; }
    public float getTop() { return top; }
    public float getBottom() { return bottom; }
    public Paint getPaint() { return paint; }
    public int getColor() { return color; }
    public String getDisplayText() { return displayText; }
    public String getFullText() { return fullText; }
    public Rect getBounds() { return bounds; }
    public int getStartOffset() { return startOffset; }
    public int getEndOffset() { return endOffset; }

    public void update(float left, float top, float right, float bottom,
                       int color, String text,
                       int startOffset, int endOffset, Paint paint) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.color = color;
        this.fullText = text;
        // The label is measured against right minus left, for example 50.2 for edges 10.4 and
        // 60.6. It uses the paint argument, which is only stored afterwards.
        this.displayText = fitLabel(text, paint, right - left);
        // Math.round takes each edge to the nearest int, so a left edge of 10.4 and a right edge
        // of 60.6 give a Rect spanning 10 to 61.
        this.bounds = new Rect(Math.round(left), Math.round(top), Math.round(right), Math.round(bottom));
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.paint = paint;
    }

    // Returns the text if it fits the width, otherwise the initials of its words.
    private String fitLabel(String text, Paint paint, float width) {
        // A null or blank text gives a null label.
        if (CommonUtils.isNullOrBlank(text)) {
            return null;
        }
        if (paint.measureText(text) <= width) {
            return text;
        }

        // Splitting on single spaces leaves empty strings between repeated spaces, and these are
        // skipped. For example, "Store  Walk" that is too wide becomes "SW".
        String[] words = text.split(" ");
        StringBuilder sb = new StringBuilder();
        for (String word : words) {
            if (!word.isEmpty()) {
                // The initials are not measured again, so they may still be wider than the block.
                sb.append(word.substring(0, 1));
            }
        }
        return sb.toString();
    }
}
