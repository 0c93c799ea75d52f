package com.valmeza.android.storemanager.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Helpers for the custom-drawn schedule rows: fitting a text into a width and making the round
 * profile picture.
 */
public class TextFitter {

    /**
     * The text cut to the characters that fit in maxWidth when drawn with paint; "" for null.
     */
    public static String fitText(String text, Paint paint, float maxWidth) {
        if (text == null || maxWidth <= 0) {
            return "";
        }
        int count = paint.breakText(text, true, maxWidth, null);
        return text.substring(0, count);
    }

    /**
     * The bitmap cropped to a centred circle, the form profile pictures are drawn in.
     */
    public static Bitmap toProfileBitmap(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);
        return output;
    }
}
