/*
 * Subclass of AppCompatEditText that adds no behaviour. Its three constructors forward their
 * arguments to the superclass, and ChipEditText extends it to add chip handling.
 */
package com.valmeza.android.components.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Custom EditText.
 *
 */
public class CustomAppCompatEditText extends AppCompatEditText {

  public CustomAppCompatEditText(Context context) {
    super(context);
  }

  public CustomAppCompatEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CustomAppCompatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
