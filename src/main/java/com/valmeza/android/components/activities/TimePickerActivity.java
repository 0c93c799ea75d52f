/*
 * Lets the user pick a time in a 12-hour TimePicker seeded from the HOURS and MINUTES extras.
 * Tapping apply returns the chosen values under the same keys with RESULT_OK.
 */
package com.valmeza.android.components.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TimePicker;

import androidx.core.content.ContextCompat;

import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

public class TimePickerActivity extends LogoutActivity implements
		View.OnClickListener {

	TimePicker timePicker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setLayout(R.layout.activity_time_picker, AppUtils.isTablet(this));

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);

		ImageButton done = (ImageButton) findViewById(R.id.btn_apply);
		done.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN);
		done.setOnClickListener(this);
		timePicker = (TimePicker) this.findViewById(R.id.timePicker);
		timePicker.setIs24HourView(false);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Missing keys read as 0, so the picker then shows 12:00 AM.
			int hours = extras.getInt("HOURS");
			int minutes = extras.getInt("MINUTES");
			// setHour and setMinute exist from API 23; older devices use the deprecated setters,
			// and onClick branches the same way.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				timePicker.setHour(hours);
				timePicker.setMinute(minutes);
			} else {
				timePicker.setCurrentHour(hours);
				timePicker.setCurrentMinute(minutes);
			}
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onClick(View v) {
		// A click on activity_main cancels; any other clicked view, such as apply, returns the
		// time. Both paths close through onBackPressed, which finishes without changing the
		// result.
		if(v.getId() == R.id.activity_main){
			setResult(RESULT_CANCELED);
		}else{
			Intent data = new Intent();
			int hours,minutes;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				 hours = timePicker.getHour();
				 minutes = timePicker.getMinute();
			} else {
				 hours = timePicker.getCurrentHour();
				 minutes = timePicker.getCurrentMinute();
			}
			data.putExtra("HOURS", hours);
			data.putExtra("MINUTES", minutes);
			setResult(RESULT_OK, data);
		}
		onBackPressed();

	}
}
