/*
 * Shows a title with an optional tinted image, configured only through XML attributes. Each
 * constructor passes its AttributeSet to applyAttributes, which inflates background_view_layout
 * and fills the title and image from the BackgroundView styleable. Built without attributes, the
 * view inflates nothing and stays empty.
 */
package com.valmeza.android.components.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.reflexisinc.reflexissm41.R;

public class BackgroundView extends LinearLayout {

    public BackgroundView(Context context) {
        super(context);
        applyAttributes(null);
    }

    public BackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public BackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    private void applyAttributes(@Nullable AttributeSet attrs) {
        if (attrs != null) {
            Context context = getContext();
            LayoutInflater
                    .from(getContext())
                    .inflate(R.layout.background_view_layout, this, true);

            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BackgroundView, 0, 0);

            // attribute indices: 0 image, 1 image background color, 2 image height,
            // 3 image width, 4 image tint, 5 title text, 6 title text color
            String titleText = null;
            // A missing title fails inflation with a RuntimeException, raised after the TypedArray
            // is recycled.
            if (a.hasValue(5)) {
                titleText = a.getString(5);
            } else {
                a.recycle();
                throw new RuntimeException("Title text is Mandatory in XML Attribute");
            }

            LinearLayout IvLayout = findViewById(R.id.ImageLayout);

            TextView title = findViewById(R.id.backTextView);
            title.setText(titleText);
            if (a.hasValue(6)) {
                int color = a.getColor(6, Color.BLACK);
                title.setTextColor(color);
            } else {
                title.setTextColor(Color.BLACK);
            }

            // Without an image, the image container is hidden and the tint, background and size
            // attributes are never read.
            if (!a.hasValue(0)) {
                IvLayout.setVisibility(View.GONE);
                a.recycle();
                return;
            }

            ImageView ivBack = findViewById(R.id.backIv);
            // The ic_folder default applies only when the attribute is present but is not a
            // resource reference.
            int resId = a.getResourceId(0, R.drawable.ic_folder);
            ivBack.setImageResource(resId);
            if (a.hasValue(4)) {
                int tintColor = a.getColor(4, Color.BLACK);
                ivBack.setColorFilter(tintColor, PorterDuff.Mode.MULTIPLY);
            }

            if (a.hasValue(1)) {
                int backgroundColor = a.getColor(1, Color.BLACK);
                // The container's background must be a GradientDrawable for this cast, and only
                // its fill colour changes.
                GradientDrawable gd = (GradientDrawable) IvLayout.getBackground();
                gd.setColor(backgroundColor);
            }

            // Height and width apply only as a pair; giving just one leaves the layout's own size.
            if (a.hasValue(2)
                    && a.hasValue(3)) {
                int height = a.getDimensionPixelSize(2, 0);
                int width = a.getDimensionPixelSize(3, 0);

                ivBack.getLayoutParams().height = height;
                ivBack.getLayoutParams().width = width;
                ivBack.requestLayout();
            }

            a.recycle();
        }
    }
}
