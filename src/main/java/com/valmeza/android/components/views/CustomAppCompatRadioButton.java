/*
 * Subclass of AppCompatRadioButton that adds no behaviour. Its three constructors pass their
 * arguments straight to the superclass, so it can be created in code or inflated from XML, with or
 * without a default style.
 */
package com.valmeza.android.components.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * Custom RadioButton.
 *
 */
public class CustomAppCompatRadioButton extends AppCompatRadioButton {

  public CustomAppCompatRadioButton(Context context) {
    super(context);
  }

  public CustomAppCompatRadioButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CustomAppCompatRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
