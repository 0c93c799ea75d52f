/*
 * Forwards every edit of a single-line edit box to one text listener. A TextWatcher added at
 * construction turns the changed text into a String and passes it on when a listener is set.
 */
package com.valmeza.android.components.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A search box inside a list screen: every change of its text is handed to the text listener.
 */
public class InlineSearchView extends AppCompatEditText {

    public interface TextListener {
        void onTextChanged(String str);
    }

    private TextListener textListener;

    public InlineSearchView(Context context) {
        super(context);
        init();
    }

    public InlineSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InlineSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSingleLine(true);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (textListener != null) {
                    // Called on each change, including setText from code and clearing to empty,
                    // and always with the whole text rather than the changed span.
                    textListener.onTextChanged(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Replaces any earlier listener; null stops the forwarding but keeps the watcher.
     */
    public void setTextListener(TextListener listener) {
        this.textListener = listener;
    }
}
