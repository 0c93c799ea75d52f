package com.valmeza.android.components.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Custom Button.
 *
 */
public class CustomButton extends AppCompatButton {

  /**
   * Each constructor only delegates to AppCompatButton; XML inflation calls the two-argument one.
   */
  public CustomButton(Context context) {
    super(context);
  }

  public CustomButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
