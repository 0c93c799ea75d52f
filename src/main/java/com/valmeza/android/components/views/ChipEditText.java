package com.valmeza.android.components.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;

import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

/**
 * Custom EditText for handling chips.
 *
 */

public class ChipEditText extends CustomAppCompatEditText implements TextWatcher {

    public ChipEditText(Context context) {
        super(context);
        addTextChangedListener(this);
    }

    public ChipEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(this);
    }

    public ChipEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(this);
    }

    public void setHTML(String html) {
        String convertedHtml = AppUtils.convertHtmlButtons(html);
        setContentWithChips(convertedHtml, convertedHtml.length());
    }

    /**
     * Creates the content with chips
     *
     * @param actualHTML            html of the content
     * @param cursorSelectionOffset selection offset for the cursor
     */
    public void setContentWithChips(String actualHTML, int cursorSelectionOffset) {
        try {
            setText("");
            char closingTag = '\u0001';
            char startingTag = '\u0002';
            String[] htmlString = actualHTML.split(String.valueOf(startingTag));
            for (String currentStr : htmlString) {
                if (currentStr.contains(String.valueOf(closingTag))) {
                    setChips(currentStr);
                } else {
                    append(currentStr);
                }
            }

            setSelection(cursorSelectionOffset);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setChips(String data) {
        ChipFactory factory = new ChipFactory(getContext(), data);
        CharSequence chip = factory.create((ViewGroup) getParent(), R.layout.chips_edittext);
        append(chip);
    }

    int lengthBefore;
    int lengthAfter;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        lengthBefore = TextUtils.isEmpty(s) ? 0 : s.length();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            return;
        }

        lengthAfter = TextUtils.isEmpty(s) ? 0 : s.length();

        if (lengthBefore > lengthAfter) {

            if (start > 0) {
                Log.d("onTextChanged", "Deleted");
                char closingTag = '\u0001';
                char startingTag = '\u0002';
                String currentStr = String.valueOf(s.charAt(start - 1));

                // deleting a chip's closing tag removes the whole chip
                if (String.valueOf(closingTag).equals(currentStr)) {

                    int indexOfStart = s.subSequence(0, start - 1).toString().lastIndexOf(String.valueOf(startingTag));

                    setContentWithChips(s.subSequence(0, indexOfStart).toString() + s.subSequence(start, s.length()).toString(), indexOfStart);
                }
            }
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
