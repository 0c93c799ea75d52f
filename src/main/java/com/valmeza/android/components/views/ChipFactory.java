package com.valmeza.android.components.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Makes the text of one chip: the chip's marked text ('\u0002', the name, '\u0001') drawn as the
 * chip layout showing the name, so the editable keeps the markers the chip views read back.
 */
public class ChipFactory {

    private static final char STARTING_TAG = '\u0002';
    private static final char CLOSING_TAG = '\u0001';

    private final Context context;
    private final String data;

    /**
     * @param data the chip's name followed by its closing tag, as ChipEditText and ChipTextView
     *             split it from their text
     */
    public ChipFactory(Context context, String data) {
        this.context = context;
        this.data = data;
    }

    public CharSequence create(ViewGroup parent, int layoutId) {
        String body = data.indexOf(CLOSING_TAG) >= 0 ? data : data + CLOSING_TAG;
        String label = body.substring(0, body.indexOf(CLOSING_TAG));
        SpannableString chip = new SpannableString(STARTING_TAG + body);

        View chipView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        TextView textView = chipView instanceof TextView ? (TextView) chipView : null;
        if (textView != null) {
            textView.setText(label);
        }
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        chipView.measure(spec, spec);
        int width = Math.max(chipView.getMeasuredWidth(), 1);
        int height = Math.max(chipView.getMeasuredHeight(), 1);
        chipView.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        chipView.draw(new Canvas(bitmap));
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        drawable.setBounds(0, 0, width, height);
        chip.setSpan(new ImageSpan(drawable), 0, chip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return chip;
    }
}
