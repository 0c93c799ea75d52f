/*
 * Shows a 24-hour time picker as a popup next to an EditText, writes the chosen time back into
 * that field and reports it through TimePicker24HourListener. The constructor parses the field's
 * "HH:mm" text, or uses the current time, and show() builds and places the popup. After that,
 * setupClickListeners and initTime wire the buttons and preselect the hour and quarter-hour. Hours
 * sit in two layouts, 0-11 and 12-23, and only one is visible at a time; a drop-down button swaps
 * them. Buttons are found by the String tags "0" to "27": 0-23 are hours and 24-27 are minute
 * steps. Taps update the shared strings hours and sep, which make up both the preview and the
 * submitted value.
 */
package com.valmeza.android.storemanager.commons;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimePickerPopup24Hour extends PopupWindow implements View.OnClickListener {

	private static final String TAG = "$"+TimePickerPopup24Hour.class.getSimpleName()+"$";
	private PopupWindow popupWindow;
	private TextView timeView = null;
	private Calendar calendar = null;
	private EditText editText = null;
	private Date date = null;
	/**
	 * Uses the device's default locale; existing field text such as "18:40" must match this
	 * pattern, or the picker starts from the current time.
	 */
	private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
	private String hr = "", min = "", am = "";
	/**
	 * hours and sep together form the whole value, e.g. "18" and ":30"; sep starts as ":" and
	 * initTime appends the quarter-hour digits to it.
	 */
	private String sep = ":", hours = "", amPm = "";
	private boolean minuteAvailable = true;
	private TimePicker24HourListener listener;
	private View rootView;
	private Context context;
	private LinearLayout layoutMorning;
	private LinearLayout layoutAfternoon;
	/**
	 * True while the 12-23 layout is showing and false while the 0-11 one is; initTime sets it and
	 * the drop-down button flips it.
	 */
	private boolean isMorningVisible=false;

	/**
	 * Leaves the context, views and listener null; only the four-argument constructor builds and
	 * shows the popup.
	 */
	public TimePickerPopup24Hour(){}

	@SuppressLint("ValidFragment")
	public TimePickerPopup24Hour(Context context, EditText editText, int viewId, TimePicker24HourListener listener){
		this.editText = editText;
		this.date = new Date();
		this.context = context;
		this.listener = listener;
		if ((this.editText != null) && !"".equals(this.editText.getText().toString()))
		{
			try{
				// If parsing fails, date keeps the current time, because the assignment only
				// happens on success.
				this.date = timeFormat.parse(""+this.editText.getText());
			}catch(Exception e){
				AppLogger.error(TAG, e);
			}
		}
		this.calendar = Calendar.getInstance();
		this.calendar.setTime(date);
		// The popup is shown from the constructor, so all fields above must already be set.
		show(this.context);
	}

	public View wrapInContainer(View parent) {
		ContentView container = new ContentView(this.context);
		container.addView(parent);
		return container;
	}

	private void show(Context context){

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(R.layout.timepicker_24hour_tablet, null);
		View contenView = wrapInContainer(rootView);
		// The hour buttons are split across these two layouts, and initTime decides which one
		// starts visible.
		layoutMorning = (LinearLayout)rootView.findViewById(R.id.ll_hours_0_11);
		layoutAfternoon = (LinearLayout)rootView.findViewById(R.id.ll_hours_12_23);

		timeView = (TextView) rootView.findViewById(R.id.tv_time);

		popupWindow = new PopupWindow(context);
		popupWindow.setContentView(contenView);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		int []location = new int[2];
		editText.getLocationInWindow(location);
		int height = CommonUtils.getScreenHeight();
		int width = CommonUtils.getScreenWidth();

		// The field counts as high on screen when its y is at most 43.5% of the screen height.
		// With a 1600-pixel screen the limit is 696, so y=500 gets a -100 offset and y=900 is
		// shifted up 350 pixels.
		if(location[1] <= (height*0.87)/2){
			if(location[0] <= width/2)
				popupWindow.showAsDropDown(editText, 30, -100,Gravity.BOTTOM | Gravity.RIGHT );
			else
				popupWindow.showAsDropDown(editText, -50, -100,Gravity.BOTTOM | Gravity.LEFT );
		}else{
			if(location[0] <= width/2)
				popupWindow.showAsDropDown(editText, 10, -350,Gravity.TOP | Gravity.RIGHT );
			else
				popupWindow.showAsDropDown(editText, -50, -350,Gravity.TOP | Gravity.LEFT);
		}

		// Listeners and preselection are applied after the popup is already showing; this works
		// because rootView was inflated above.
		setupClickListeners();
		initTime();
	}

	private void setupClickListeners() {

		rootView.findViewById(R.id.iv_submit).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Submit writes hours+sep, e.g. "18:30", into the field and then passes
						// that same text to the listener.
						editText.setText(hours+sep);
						listener.onTimeSet(editText.getText().toString(), editText);
						popupWindow.dismiss();
					}
				});
		rootView.findViewById(R.id.iv_cancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Cancel empties the field and reports "" to the listener, so callers must
						// treat an empty string as a cleared time.
						editText.setText("");
						editText.getBackground().clearColorFilter();
						listener.onTimeSet(editText.getText().toString(), editText);

						popupWindow.dismiss();
					}
				});

		rootView.findViewById(R.id.iv_drop_down).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Each tap swaps the visible hour layout and flips the flag, so the flag
						// always matches the layout that is shown.
						if(!isMorningVisible){
							layoutMorning.setVisibility(View.GONE);
							layoutAfternoon.setVisibility(View.VISIBLE);
							isMorningVisible=true;
						}else{
							layoutMorning.setVisibility(View.VISIBLE);
							layoutAfternoon.setVisibility(View.GONE);
							isMorningVisible=false;
						}

					}
				});
	}

	private void initTime() {

		// HOUR_OF_DAY runs from 0 to 23 and matches the hour tags directly, so no 12-hour
		// conversion is needed; padding turns 7 into "07".
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		if(hour<10)
			hours="0"+hour;
		else
			hours=""+hour;
		int[] valmezaBlueColor = new int[]{R.color.rsm_blue_color};
		TypedArray ta = this.context.obtainStyledAttributes(valmezaBlueColor);

		((TextView)rootView.findViewWithTag(""+hour)).setTextColor(ta.getColor(0, this.context.getResources().getColor(R.color.rsm_text_blue)));
		rootView.findViewWithTag(""+hour).setBackgroundResource(R.drawable.time_selector);

		// Minutes are rounded down to a quarter hour on tags 24-27. For example, 40 falls in
		// 30-44, which highlights tag 26 and makes sep ":30".
		if(minute<15)
		{
			((TextView)rootView.findViewWithTag("24")).setTextColor(ta.getColor(0, this.context.getResources().getColor(R.color.rsm_text_blue)));
			rootView.findViewWithTag("24").setBackgroundResource(R.drawable.time_selector);
			sep+="00";
		}
		else if(minute<30)
		{
			((TextView)rootView.findViewWithTag("25")).setTextColor(ta.getColor(0, this.context.getResources().getColor(R.color.rsm_text_blue)));
			rootView.findViewWithTag("25").setBackgroundResource(R.drawable.time_selector);
			sep+="15";
		}
		else if(minute<45)
		{
			((TextView)rootView.findViewWithTag("26")).setTextColor(ta.getColor(0, this.context.getResources().getColor(R.color.rsm_text_blue)));
			rootView.findViewWithTag("26").setBackgroundResource(R.drawable.time_selector);
			sep+="30";
		}
		else if(minute<60)
		{
			((TextView)rootView.findViewWithTag("27")).setTextColor(ta.getColor(0, this.context.getResources().getColor(R.color.rsm_text_blue)));
			rootView.findViewWithTag("27").setBackgroundResource(R.drawable.time_selector);
			sep+="45";
		}

		// Every tag from 0 to 27 must exist in the layout, or findViewWithTag returns null and
		// this line throws.
		for(int i=0;i<=27;i++)
			rootView.findViewWithTag(""+i).setOnClickListener(this);

		if(!minuteAvailable)
		{
			for(int i=24;i<=27;i++) {
				rootView.findViewWithTag(""+i).setVisibility(View.GONE);
			}
		}
		timeView.setText(hours+sep);
		// Hours 0 to 12 open on the 0-11 layout and 13 to 23 on the 12-23 layout. For "18:40", the
		// 12-23 layout shows, tags 18 and 26 are highlighted, and the preview reads "18:30".
		if(hour<=12){

			layoutMorning.setVisibility(View.VISIBLE);
			layoutAfternoon.setVisibility(View.GONE);
			isMorningVisible=false;

		}else{
			layoutMorning.setVisibility(View.GONE);
			layoutAfternoon.setVisibility(View.VISIBLE);
			isMorningVisible=true;
		}
		ta.recycle();
	}

	@Override
	public void onClick(View v) {
		// Tags 0-23 are hours, 24-27 minute steps
		int value = Integer.parseInt((String) v.getTag());
		highlightSelection(value);

		// hr is parsed as an integer below, so the hour labels must be plain numbers.
		if(value<=23) {
			hr = ""+((TextView)v).getText();
			if(Integer.parseInt(hr)<10)
				hours="0"+hr;
			else
				hours=""+hr;
		}
		else if(value<=27) {
			// The minute label replaces sep whole, so the label text, including any colon, follows
			// the hours directly in the preview and in the submitted value.
			min = ""+((TextView)v).getText();
			sep = min;

		}

		timeView.setText(hours+sep);

		// Nothing closes the picker here; the only effect is that sep is forced to ":00" once an
		// hour has been tapped while minutes are hidden.
		if(!"".equals(hr)){
			if( (!"".equals(min)&minuteAvailable | !minuteAvailable)){
				if(!minuteAvailable)
					sep=":00";
			}
		}
	}

	/**
	 * Highlight currently selected time
	 * @param id
	 */
	private void highlightSelection(int id){
		int[] valmezaBlueColor = new int[]{R.color.rsm_black_color, this.context.getResources().getColor(R.color.rsm_text_blue)};
		TypedArray ta = this.context.obtainStyledAttributes(valmezaBlueColor);
		// Only the tapped group is reset: hours 0-23 go back to hour_box_bg and minutes 24-27 to
		// minute_box_bg, and then the tapped tag is shown in blue with the selected background.
		if(id<=23)
		{
			for(int i=0;i<=23;i++)
			{
				((TextView)rootView.findViewWithTag(""+i)).setTextColor(this.context.getResources().getColor(R.color.rsm_black_color));
				rootView.findViewWithTag(""+i).setBackgroundResource(R.drawable.hour_box_bg);
			}
			((TextView)rootView.findViewWithTag(""+id)).setTextColor(this.context.getResources().getColor(R.color.rsm_text_blue));
			rootView.findViewWithTag(""+id).setBackgroundResource(R.drawable.time_selector);
		}
		else if(id<=27)
		{
			for(int i=24;i<=27;i++) {
				((TextView)rootView.findViewWithTag(""+i)).setTextColor(this.context.getResources().getColor(R.color.rsm_black_color));
				rootView.findViewWithTag(""+i).setBackgroundResource(R.drawable.minute_box_bg);
			}
			((TextView)rootView.findViewWithTag(""+id)).setTextColor(this.context.getResources().getColor(R.color.rsm_text_blue));
			rootView.findViewWithTag(""+id).setBackgroundResource(R.drawable.time_selector);
		}

		ta.recycle();
	}

	/**
	 * Called with the submitted time, or with "" after cancel, together with the field the picker
	 * was opened for.
	 */
	public interface TimePicker24HourListener{
		void onTimeSet(String time, EditText editText);
	}
}
