package com.valmeza.android.storepulse.project.leadership.adapters;

import android.graphics.Color;
import android.widget.TextView;

import com.valmeza.android.storepulse.project.response.LegendData;
import com.valmeza.android.storepulse.project.response.LegendProperty;

/**
 * Paints a text in the foreground and background colours of a legend; without a legend, or with
 * a colour that does not parse, the default black on nothing is kept.
 */
final class LegendColors {

    private LegendColors() {
    }

    static void apply(TextView view, LegendData legend) {
        LegendProperty property = legend != null ? legend.getLegendProperty() : null;
        view.setTextColor(parse(property != null ? property.getFgColor() : null, Color.BLACK));
        view.setBackgroundColor(parse(property != null ? property.getBgColor() : null, Color.TRANSPARENT));
    }

    private static int parse(String color, int fallback) {
        try {
            return color != null ? Color.parseColor(color.startsWith("#") ? color : "#" + color) : fallback;
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
