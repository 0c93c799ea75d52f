package com.valmeza.android.components.activities;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.valmeza.android.components.views.CustomTextView;
import com.reflexisinc.reflexissm41.R;

/**
 * Shown over the open screen while the device has no network connection. BaseActivity starts it
 * when the connection drops and finishes it when the connection comes back.
 */
public class NetworkErrorActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView messageView = new CustomTextView(this);
        messageView.setGravity(Gravity.CENTER);
        messageView.setText(R.string.NOT_CONNECTED);
        setContentView(messageView);
    }
}
