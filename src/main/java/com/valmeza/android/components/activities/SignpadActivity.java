/*
 * Stacks a drawing view over a row of two equal-width buttons. The view records finger strokes in
 * one Path and marks itself non-empty once a stroke moves or lifts. OK renders the view onto a
 * white bitmap of the view's size, writes it as a PNG and finishes with RESULT_OK and a
 * one-element path list. An empty pad, an unmeasured view or a write error finishes with
 * RESULT_CANCELED instead.
 */
package com.valmeza.android.components.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Takes a signature drawn with a finger. OK saves it as a PNG image in the app's camera folder and
 * returns its path as the "outputList" extra, like a picked image; clear starts again. An empty pad
 * returns nothing.
 */
public class SignpadActivity extends LogoutActivity {
    private static final String TAG = "SignpadActivity";

    private SignatureView signatureView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        signatureView = new SignatureView(this);
        // Height 0 with weight 1 lets the pad take all the height above the button row.
        root.addView(signatureView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button clearButton = new Button(this);
        // Although it carries the CANCEL label, this button only wipes the pad; it neither sets a
        // result nor finishes.
        clearButton.setText(getString(R.string.CANCEL));
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signatureView.clear();
            }
        });
        Button okButton = new Button(this);
        okButton.setText(getString(R.string.OK));
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSignature();
            }
        });
        buttons.addView(clearButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(okButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);
        setContentView(root);
    }

    private void saveSignature() {
        // Bitmap.createBitmap throws for a zero width or height, so an unlaid-out view is treated
        // like an empty pad.
        if (signatureView.isEmpty() || signatureView.getWidth() == 0 || signatureView.getHeight() == 0) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(signatureView.getWidth(), signatureView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill gives the PNG an opaque base under whatever the view draws.
        canvas.drawColor(Color.WHITE);
        // draw() paints the view's white background and then its path, in the view's own
        // coordinates, so strokes land where they were drawn.
        signatureView.draw(canvas);
        File directory = new File(AppUtils.getCameraDir(this));
        if (!directory.exists()) {
            // If the folder cannot be created, opening the file below throws, and the catch
            // cancels the result.
            directory.mkdirs();
        }
        // Names take the form SIGN_<millis>.png, so successive saves do not overwrite each other.
        File file = new File(directory, "SIGN_" + System.currentTimeMillis() + ".png");
        // Try-with-resources closes the stream even if compress throws; PNG is lossless, so the
        // quality value of 100 does not change the output.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // The result is a list even though it holds exactly one path.
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getAbsolutePath());
        Intent result = new Intent();
        result.putExtra("outputList", paths);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Draws the strokes of the finger in black.
     */
    private static class SignatureView extends View {
        /**
         * One path holds every stroke since the last clear; each ACTION_DOWN starts a new subpath
         * in it.
         */
        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Stays true until the first move or lift, and clear() sets it back.
         */
        private boolean empty = true;

        SignatureView(Context context) {
            super(context);
            setBackgroundColor(Color.WHITE);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            // Three density-independent pixels converted to screen pixels; for example, a density
            // of 2 gives a 6-pixel line.
            paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        }

        boolean isEmpty() {
            return empty;
        }

        void clear() {
            path.reset();
            empty = true;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Returning true on DOWN is needed for the view to receive the MOVE and UP
                    // events that follow.
                    path.moveTo(event.getX(), event.getY());
                    return true;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    // A plain tap reaches UP at the DOWN point, so even a dot makes the pad
                    // non-empty.
                    path.lineTo(event.getX(), event.getY());
                    empty = false;
                    invalidate();
                    return true;
                default:
                    // Other actions, such as cancel, get View's default handling and add nothing
                    // to the path.
                    return super.onTouchEvent(event);
            }
        }
    }
}
