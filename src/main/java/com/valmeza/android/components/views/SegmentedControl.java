/*
 * Builds a horizontal row of equal-width text segments from a list of Segment values. setSegments
 * rebuilds the views and picks the initial selection. setSelection, also reached by tapping,
 * stores the index, recolours every segment through applyColors and tells the listener. The
 * segments and segmentViews lists share indices, so the view at index i draws the segment at index
 * i.
 */
package com.valmeza.android.components.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of segments of which one is selected: the selected one is filled with the colour, the
 * others show the colour as text on the text colour. Selecting a segment, by a tap or by
 * setSelection, tells the listener.
 */
public class SegmentedControl extends LinearLayout {

    /**
     * One segment: its title, its id, and its tag (the title), under which a screen may keep what
     * the segment shows.
     */
    public static class Segment {
        private final String title;
        private final int id;
        private final boolean selected;

        Segment(String title, int id, boolean selected) {
            this.title = title;
            this.id = id;
            this.selected = selected;
        }

        public String getTitle() {
            return title;
        }

        public int getId() {
            return id;
        }

        /**
         * Returns the title, so two segments with the same title share a tag.
         */
        public String getTag() {
            return title;
        }

        public boolean isSelected() {
            return selected;
        }
    }

    public interface SegmentSelectListener {
        void onSegmentSelected(int selection, Segment segment);
    }

    private final List<Segment> segments = new ArrayList<>();
    private final List<TextView> segmentViews = new ArrayList<>();
    private SegmentSelectListener listener;
    private int textColor;
    private int color;
    /**
     * -1 means no segment is selected, for example after setSegments with none flagged.
     */
    private int selection = -1;

    public SegmentedControl(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public SegmentedControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public static Segment createSegment(String title, int id, boolean selected) {
        return new Segment(title, id, selected);
    }

    public void setSegments(int textColor, int color, List<Segment> newSegments) {
        this.textColor = textColor;
        this.color = color;
        segments.clear();
        segmentViews.clear();
        removeAllViews();
        // Reset before the loop so the first segment flagged selected wins; later flags are
        // ignored.
        selection = -1;
        for (int i = 0; i < newSegments.size(); i++) {
            // Copied into a final local so that each click handler keeps its own index.
            final int index = i;
            Segment segment = newSegments.get(i);
            segments.add(segment);
            TextView view = new TextView(getContext());
            view.setText(segment.getTitle());
            view.setGravity(Gravity.CENTER);
            int padding = (int) (8 * getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelection(index);
                }
            });
            segmentViews.add(view);
            // Width 0 with weight 1 splits the row equally, so three segments get a third each.
            addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            if (segment.isSelected() && selection == -1) {
                selection = i;
            }
        }
        // The initial selection is only coloured; the listener is not told about it.
        applyColors();
    }

    public void setSegmentSelectListener(SegmentSelectListener listener) {
        this.listener = listener;
    }

    public int getSelection() {
        return selection;
    }

    public void setSelection(int index) {
        // Out-of-range indices, -1 included, are ignored, so this cannot clear the selection.
        // Selecting the current segment again still recolours and notifies.
        if (index < 0 || index >= segments.size()) {
            return;
        }
        selection = index;
        applyColors();
        if (listener != null) {
            listener.onSegmentSelected(index, segments.get(index));
        }
    }

    private void applyColors() {
        for (int i = 0; i < segmentViews.size(); i++) {
            TextView view = segmentViews.get(i);
            GradientDrawable background = new GradientDrawable();
            // The border is one density-scaled pixel, about 1dp, in the colour. A new drawable for
            // each view keeps the backgrounds separate.
            background.setStroke((int) getResources().getDisplayMetrics().density, color);
            boolean selected = i == selection;
            // The selected segment swaps the two colours: its fill is the colour and its text is
            // the text colour, the reverse of the others.
            background.setColor(selected ? color : textColor);
            view.setBackground(background);
            view.setTextColor(selected ? textColor : color);
        }
    }
}
