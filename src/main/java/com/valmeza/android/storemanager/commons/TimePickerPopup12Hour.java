/*
 * Shows a 12-hour time picker as a popup next to an EditText and reports the chosen time through
 * TimePicker12HourListener. The constructor reads the field's text as a time, or uses the current
 * time if there is none, and then calls show(). show() inflates the layout, wires the submit and
 * cancel buttons, preselects the hour, quarter-hour and AM/PM buttons, and places the popup above
 * or below the field depending on where the field sits on screen. Taps update the shared strings
 * hours, sep and amPm, which are joined into both the preview text and the value handed to the
 * listener on submit. Buttons are found by the String tags "1" to "18", so the layout must carry
 * each of these tags.
 */
package com.valmeza.android.storemanager.commons;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimePickerPopup12Hour extends PopupWindow implements View.OnClickListener {

	private static final String TAG = "$"+TimePickerPopup12Hour.class.getSimpleName()+"$";
	private PopupWindow popupWindow;
	private TextView timeView = null;
	private Calendar calendar = null;
	private EditText editText = null;
	private Date date = null;
	/**
	 * Locale.US makes the "a" marker parse and format as AM/PM whatever the device language; the
	 * field's existing text must match this pattern to be picked up.
	 */
	private SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.US);
	/**
	 * These hold the label text of the hour, minute and AM/PM buttons tapped in this popup; each
	 * stays empty until its group is tapped, which is how onClick tells whether a full selection
	 * exists.
	 */
	private String hr = "", min = "", am = "";
	/**
	 * The three parts of the shown time: zero-padded hour, minute part (starts as ":" and is
	 * completed by initTime or replaced by a tapped minute label) and the AM/PM label.
	 */
	private String sep = ":", hours = "", amPm = "";
	/**
	 * When false, the minute buttons are hidden and a full selection needs only an hour and AM/PM.
	 */
	private boolean minuteAvailable = true;
	private TimePicker12HourListener listener;
	private View rootView;
	private Context context;
	private boolean isOpen = false;

	/**
	 * Leaves the context, views and listener null; only the four-argument constructor builds and
	 * shows the popup.
	 */
	public TimePickerPopup12Hour(){

	}
	@SuppressLint("ValidFragment")
	public TimePickerPopup12Hour(Context context, EditText editText, int viewId, TimePicker12HourListener listener){

		this.editText = editText;
		date = new Date();
		this.context = context;
		this.listener = listener;

		// An empty or null field keeps the current time as the starting selection.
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

		calendar = Calendar.getInstance();
		calendar.setTime(date);

		// Showing from the constructor means every field set above must be ready; the popup
		// appears as soon as the object is created.
		show(this.context);
	}

	public View wrapInContainer(View parent) {
		ContentView container = new ContentView(context);
		container.addView(parent);
		return container;
	}

	private void show(Context context){
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(R.layout.timepicker_12hour_tablet, null);
		View contenViewWrapper = wrapInContainer(rootView);
		// setupViews must run before initTime, because initTime writes into the timeView that
		// setupViews looks up.
		setupViews();
		initTime();

		popupWindow = new PopupWindow(context);

		// set the inflated view to the PopupWindow as the content view
		popupWindow.setContentView(contenViewWrapper);

		// Set width/height
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		// Closes the popup window when touch outside of it - when looses focus
		popupWindow.setOutsideTouchable(true);

		popupWindow.setFocusable(true);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// A non-null background is what lets outside touches and the back key dismiss a
		// PopupWindow on older Android releases.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		int []location = new int[2];
		// Coordinates are relative to the window: location[0] is x and location[1] is y.
		editText.getLocationInWindow(location);
		int height = CommonUtils.getScreenHeight();
		int width = CommonUtils.getScreenWidth();

		// The field counts as high on screen when its y is at most 43.5% of the screen height.
		// With a 1600-pixel screen the limit is 696, so a field at y=500 gets a -100 offset, while
		// a field at y=900 is shifted up 350 pixels.
		if(location[1] <= (height*.87)/2){
			// Fields in the left half get a positive x offset, and fields in the right half are
			// moved 50 pixels left.
			if(location[0] <= width/2)
				popupWindow.showAsDropDown(editText, 30, -100, 85);
			else
				popupWindow.showAsDropDown(editText, -50, -100, Gravity.BOTTOM | Gravity.LEFT);
		}else{
			if(location[0] <= width/2)
				popupWindow.showAsDropDown(editText, 10, -350, 53);
			else
				popupWindow.showAsDropDown(editText, -50, -350, Gravity.TOP | Gravity.LEFT);
		}
	}

	private void setupViews() {

		timeView = (TextView) rootView.findViewById(R.id.tv_time);

		rootView.findViewById(R.id.iv_submit).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Submit passes the preview string, e.g. "09:30 PM", to the listener and
						// does not write into the field itself.
						listener.onTimeSet(hours+sep+" "+amPm, editText);
						popupWindow.dismiss();
					}
				});
		rootView.findViewById(R.id.iv_cancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Cancel removes any color filter from the field background and closes
						// without calling the listener.
						editText.getBackground().clearColorFilter();
						popupWindow.dismiss();
					}
				});
	}

	private void initTime() {
		// Calendar.HOUR runs from 0 to 11, so 0 is turned into 12 below to match the 1-12 button
		// labels; padding then turns 9 into "09".
		int hour = calendar.get(Calendar.HOUR);
		int minute = calendar.get(Calendar.MINUTE);
		int day = calendar.get(Calendar.AM_PM);
		if(hour==0)
			hour=12;
		if(hour<10)
			hours="0"+hour;
		else
			hours=""+hour;

		int[] valmezaBlueColor = new int[]{R.color.rsm_blue_color};
		TypedArray ta = context.obtainStyledAttributes(valmezaBlueColor);

		((TextView)rootView.findViewWithTag(""+hour)).setTextColor(ta.getColor(0, this.context.getResources().getColor(R.color.rsm_text_blue)));
		rootView.findViewWithTag(""+hour).setBackgroundResource(R.drawable.time_selector);

		// Calendar.AM_PM is 0 for AM and 1 for PM; tags 17 and 18 are the matching buttons, and
		// the highlighted button's label becomes amPm.
		if(day==0)
		{
			((TextView)rootView.findViewWithTag("17")).setTextColor(ta.getColor(0, this.context.getResources().getColor(R.color.rsm_text_blue)));
			rootView.findViewWithTag("17").setBackgroundResource(R.drawable.time_selector);
			amPm=(String) ((TextView)rootView.findViewWithTag("17")).getText();
		}
		if(day==1)
		{
			((TextView)rootView.findViewWithTag("18")).setTextColor(ta.getColor(0, this.context.getResources().getColor(R.color.rsm_text_blue)));
			rootView.findViewWithTag("18").setBackgroundResource(R.drawable.time_selector);
			amPm=(String) ((TextView)rootView.findViewWithTag("18")).getText();		}

		// Minutes are rounded down to a quarter hour. For example, 37 falls in the 30-44 bucket,
		// which highlights tag 15 and makes sep ":30".
		if(minute<15)
		{
			((TextView)rootView.findViewWithTag("13")).setTextColor(ta.getColor(0, this.context.getResources().getColor(R.color.rsm_text_blue)));
			rootView.findViewWithTag("13").setBackgroundResource(R.drawable.time_selector);
			sep+="00";
		}
		else if(minute<30)
		{
			((TextView)rootView.findViewWithTag("14")).setTextColor(ta.getColor(0, this.context.getResources().getColor(R.color.rsm_text_blue)));
			rootView.findViewWithTag("14").setBackgroundResource(R.drawable.time_selector);
			sep+="15";
		}
		else if(minute<45)
		{
			((TextView)rootView.findViewWithTag("15")).setTextColor(ta.getColor(0, this.context.getResources().getColor(R.color.rsm_text_blue)));
			rootView.findViewWithTag("15").setBackgroundResource(R.drawable.time_selector);
			sep+="30";
		}
		else if(minute<60)
		{
			((TextView)rootView.findViewWithTag("16")).setTextColor(ta.getColor(0, this.context.getResources().getColor(R.color.rsm_text_blue)));
			rootView.findViewWithTag("16").setBackgroundResource(R.drawable.time_selector);
			sep+="45";
		}
		// Every tag from 1 to 18 must exist in the layout, or findViewWithTag returns null and
		// this line throws.
		for(int i=1;i<=18;i++)
			rootView.findViewWithTag(""+i).setOnClickListener(this);

		if(!minuteAvailable)
		{
			for(int i=13;i<=16;i++) {
				rootView.findViewWithTag(""+i).setVisibility(View.GONE);
			}
		}
		// Trace: the field text "09:37 PM" gives hour 9, minute 37 and AM_PM 1, so the preview
		// reads "09:30", a space, and tag 18's label.
		timeView.setText(hours+sep+" "+amPm);
		ta.recycle();
	}

	@Override
	public void onClick(View v) {

		// Tags 1-12 are hours, 13-16 minute steps, 17-18 AM/PM
		int value = Integer.parseInt((String) v.getTag());
		highlightSelection(value);

		// hr is parsed as an integer below, so the hour labels must be plain numbers.
		if(value<=12) {

			hr = ""+((TextView)v).getText();
			if(Integer.parseInt(hr)<10)
				hours="0"+hr;
			else
				hours=""+hr;
		}
		else if(value<=16) {
			// The minute label replaces sep whole instead of being appended, so the label's own
			// text, including any colon, comes straight after the hours.
			min = ""+((TextView)v).getText();
			sep = min;
		}
		else{
			am = ""+((TextView)v).getText();
			amPm = am;
		}

		timeView.setText(hours+sep+" "+amPm);

		// Since & binds tighter than |, the inner test holds when a minute was tapped and minutes
		// are shown, or when minutes are hidden. Together with a tapped hour and a tapped AM/PM,
		// this leads to dismiss() without notifying the listener.
		if(!"".equals(hr)){
			if( (!"".equals(min)&minuteAvailable | !minuteAvailable) && !"".equals(am)){
				if(!minuteAvailable)
					min=":00";

				dismiss();
			}
		}
	}

	/**
	 * Highlight currently selected time
	 * @param id
	 */
	private void highlightSelection(int id)
	{
		int[] valmezaBlueColor = new int[]{R.color.rsm_black_color, this.context.getResources().getColor(R.color.rsm_text_blue)};
		TypedArray ta = this.context.obtainStyledAttributes(valmezaBlueColor);
		// Only the tapped group is reset: hours 1-12 and AM/PM 17-18 go back to hour_box_bg,
		// minutes 13-16 to minute_box_bg, and then the tapped tag gets the selected look.
		if(id<=12)
		{
			for(int i=1;i<=12;i++)
			{
				((TextView)rootView.findViewWithTag(""+i)).setTextColor(ta.getColor(0, Color.BLACK));
				rootView.findViewWithTag(""+i).setBackgroundResource(R.drawable.hour_box_bg);
			}
			((TextView)rootView.findViewWithTag(""+id)).setTextColor(ta.getColor(1, this.context.getResources().getColor(R.color.rsm_text_blue)));
			rootView.findViewWithTag(""+id).setBackgroundResource(R.drawable.time_selector);
		}
		else if(id<=16)
		{
			for(int i=13;i<=16;i++) {
				((TextView)rootView.findViewWithTag(""+i)).setTextColor(ta.getColor(0, Color.BLACK));
				rootView.findViewWithTag(""+i).setBackgroundResource(R.drawable.minute_box_bg);
			}
			((TextView)rootView.findViewWithTag(""+id)).setTextColor(ta.getColor(1, this.context.getResources().getColor(R.color.rsm_text_blue)));
			rootView.findViewWithTag(""+id).setBackgroundResource(R.drawable.time_selector);
		}
		else if(id<=18)
		{
			for(int i=17;i<=18;i++) {
				((TextView)rootView.findViewWithTag(""+i)).setTextColor(ta.getColor(0, Color.BLACK));
				rootView.findViewWithTag(""+i).setBackgroundResource(R.drawable.hour_box_bg);
			}
			((TextView)rootView.findViewWithTag(""+id)).setTextColor(ta.getColor(1, this.context.getResources().getColor(R.color.rsm_text_blue)));
			rootView.findViewWithTag(""+id).setBackgroundResource(R.drawable.time_selector);
		}
		ta.recycle();
	}

	/**
	 * Receives the composed time string together with the field the picker was opened for, so one
	 * listener can serve several fields.
	 */
	public interface TimePicker12HourListener{

		void onTimeSet(String time, EditText editText);
	}
}
