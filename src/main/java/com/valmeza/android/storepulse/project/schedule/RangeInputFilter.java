/*
 * Input filter that accepts an edit only when the whole resulting text parses as an integer
 * between min and max, inclusive.
 */
package com.valmeza.android.storepulse.project.schedule;

import android.text.InputFilter;
import android.text.Spanned;

public class RangeInputFilter implements InputFilter {

    private int min;
    private int max;

    public RangeInputFilter(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        try {
            // Splices the edit into the current text before parsing. An emptied field or a lone
            // minus sign throws and is rejected, and so is a first digit below min, such as 5 when
            // the range is 10 to 50.
            int input = Integer.parseInt(dest.subSequence(0, dstart).toString() + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length()).toString());
            if (isInRange(min, max, input))
                return null;
        } catch (NumberFormatException nfe) {
        }
        return "";
    }

    private boolean isInRange(int a, int b, int c) {
        // The bounds work in either order: (1, 5) and (5, 1) both accept 1 through 5.
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}
