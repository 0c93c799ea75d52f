package com.valmeza.android.components.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

/**
 * Custom textview for handling chips.
 * 
 */

public class ChipTextView extends CustomTextView {

    public ChipTextView(Context context) {
        super(context);
    }

    public ChipTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChipTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    public void setHTML(String html) {
        html = AppUtils.convertHtmlButtons(html);
        setContentWithChips(html, R.layout.chips_edittext);
    }

    /**
     * Creates the content with chips
     * @param actualHTML html of the content
     * @param layoutId id of the resource id of the layout of chip
     */
    public void setContentWithChips(String actualHTML, int layoutId) {
        try {
            setText("");
            char closingTag = '\u0001';
            char startingTag = '\u0002';
            String[] htmlString = actualHTML.split(String.valueOf(startingTag));
            for (String currentStr : htmlString) {
                if (currentStr.contains(String.valueOf(closingTag))) {
                    appendChip(currentStr, layoutId);
                } else {
                    append(currentStr);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void appendChip(String data, int layoutId) {
        ChipFactory factory = new ChipFactory(getContext(), data);
        CharSequence chip = factory.create((ViewGroup) getParent(), layoutId);
        append(chip);
    }
}
