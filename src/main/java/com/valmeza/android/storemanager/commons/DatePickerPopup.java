/*
 * Shows a month calendar for picking one day, parses the starting date from the anchor's text or a
 * stored value, and reports the chosen day to an OnDateSelectedListener as a date string. On
 * phones the inflated layout goes into a bottom sheet with a seven-column day grid. On tablets it
 * goes into a drop-down popup whose nine-span grid puts a week cell before each row of seven days.
 * The shared GregorianCalendar holds the month on display: arrow buttons and taps in the
 * twelve-cell month or year grid change it, and refresh() pushes it to the adapter and the titles.
 * A tapped day is turned into yyyyMMdd, checked against whichever of minDate and maxDate is
 * nonzero, passed to the listener, and then the dialog or popup is dismissed.
 */
package com.valmeza.android.storemanager.commons;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * The picker's content is not shown in this PopupWindow itself; initViews puts it in a separate
 * BottomSheetDialog or PopupWindow, and dismissing means dismissing that one.
 */
public class DatePickerPopup extends PopupWindow implements View.OnClickListener, View.OnTouchListener {

	private View rootView; //inflated view
	private TextView monthTitle; // Month - MMMM label
	private TextView yearTitle; //year - yyyy label
	private LinearLayout pickerGrid; // main LL containing the grid tiles, either for month or years display
	private TextView[] gridCells; // month and year grid tiles will populate this array
	private String[] monthNames; // array of month names, will populate month grid with month names
	private GregorianCalendar calendar;
	/**
	 * gridWidth is only set on tablets. minDate and maxDate are yyyyMMdd dates held as ints, and 0
	 * means that side has no bound.
	 */
	private int gridWidth = 0, minDate = 0, maxDate = 0;
	/**
	 * The initial day, which seeds the calendar in setupCalendar; on tablet day taps and in-range
	 * phone taps it is overwritten with the tapped day.
	 */
	private Date selectedDate = null;
	/**
	 * selectedIndex is written by onTouch just before the gesture detector sees the tap, and it is
	 * zero-based. highlightedCell is -1 when no grid cell is coloured as current; otherwise it is
	 * the cell to reset to black on white.
	 */
	private int selectedIndex, highlightedCell = -1; // indexes for grid cells
	private static final String logTag = "$" + DatePickerPopup.class.getSimpleName() + "$"; 

	private OnDateSelectedListener dateListener;
	/**
	 * inYearMode decides whether a grid tap sets the year or the month. showFiller is passed to
	 * the phone adapter and, when false, hides the week filler view.
	 */
	private boolean inYearMode, showFiller;

	/**
	 * Despite its name, this holds the ContentView wrapper around the whole inflated layout, and
	 * it is what the dialog or popup displays.
	 */
	private View weekDaysRow;
	/**
	 * Only one of tabletPopup and bottomSheetDialog is created, picked by R.bool.isTab, so the
	 * other stays null and is null-checked before dismissing.
	 */
	private PopupWindow tabletPopup;
	private BottomSheetDialog bottomSheetDialog;
	private Context context;
	private TextView anchorView;

	/**
	 * Wraps the given view in a ContentView container.
	 */
	public View wrapView(View v)
	{
	    // Built from the context field, so the constructors must assign context before initViews
	    // calls this.
	    ContentView vh = new ContentView(context);
	    vh.addView(v);
	    return vh;
	}
	
	
	/**
	 * The anchor text is parsed with the caller's pattern; text that does not match makes parse
	 * throw, and the exception leaves the constructor. Blank text falls back to the current date
	 * and time.
	 */
	@SuppressLint("ValidFragment")
	public DatePickerPopup(Context c,TextView anchor,String dateFormatString,boolean showFiller,int minDate,int maxDate,OnDateSelectedListener onDateSelectedListener) throws Exception {
		super();
		this.showFiller = showFiller;
		context = c;
	    dateListener = onDateSelectedListener;
	    this.minDate = minDate;
		this.maxDate = maxDate;
		anchorView = anchor;
		// Needs context to be set already. It must also run before initViews wires the grid cells,
		// because onTouch forwards every event to gestureDetector.
		initGestureDetector();
		if(!CommonUtils.isNullOrBlank(anchor.getText().toString())) {
			selectedDate = new SimpleDateFormat(dateFormatString, Locale.getDefault()).parse(anchor.getText().toString());
		}
		else 
			selectedDate = new Date();
		// Runs last because initViews shows the dialog and setupCalendar reads selectedDate,
		// showFiller, minDate and maxDate.
		initViews(context);
	}
	
	/**
	 * The anchor text here only decides whether a stored date is used. The date itself is the
	 * yyyyMMdd string under SELECTED_DATE, which the tablet week-cell tap writes.
	 */
	@SuppressLint("ValidFragment")
	public DatePickerPopup(Context c,TextView anchor,boolean showFiller,int minDate,int maxDate,OnDateSelectedListener onDateSelectedListener) throws Exception {
		super();
		this.showFiller = showFiller;
		context = c;
	    dateListener = onDateSelectedListener;
	    this.minDate = minDate;
		this.maxDate = maxDate;
		anchorView = anchor;
		initGestureDetector();
		if(!CommonUtils.isNullOrBlank(anchor.getText().toString())) {
			selectedDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(TempDataStore.getInstance().getString("SELECTED_DATE"));
		}
		else
			selectedDate = new Date();
		initViews(context);
	}
	
	private void initGestureDetector() {
		GestureDetector.OnGestureListener onGestureListener = new GestureDetector.OnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}
			
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// In year mode the tapped cell's text is the year, for example "2024". In month
				// mode selectedIndex is already the Calendar.MONTH value, since a cell tagged "3"
				// gives index 2, which is March.
				if(inYearMode)
					calendar.set(Calendar.YEAR, Integer.parseInt(gridCells[selectedIndex].getText().toString()));
				else 
					calendar.set(Calendar.MONTH, selectedIndex);
				// After a grid pick the day list comes back and the grid is hidden, mirroring what
				// showMonthGrid and showYearGrid did.
				calendarRecycler.setVisibility(View.VISIBLE);
				pickerGrid.setVisibility(View.GONE);
				dayHeader.setVisibility(View.VISIBLE);
				// Clears the highlight from the month or year grid, then refreshes the days and
				// titles.
				if(highlightedCell!=-1) {
					gridCells[highlightedCell].setTextColor(ContextCompat.getColor(context,R.color.rsm_black_color));
					gridCells[highlightedCell].setBackgroundColor(ContextCompat.getColor(context,R.color.white));
					highlightedCell = -1;
				}
				refresh();
				return false;
			}
			
			@Override
			public void onShowPress(MotionEvent e) {
				
			}
			
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				return false;
			}
			
			@Override
			public void onLongPress(MotionEvent e) {
			}
			
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2,float velocityX, float velocityY) {
				boolean result = false;
				try {
					float diffY = e2.getY() - e1.getY();
					float diffX = e2.getX() - e1.getX();
					if (Math.abs(diffX) > Math.abs(diffY)) {
						if (Math.abs(diffX) > 100.0F
								&& Math.abs(velocityX) > 100.0F) {
							if (diffX > 0) {
								 scrollYearPage(-1);
							} else {
								scrollYearPage(1);
							}
							result = true;
						}
					}
				} catch (Exception exception) {
					AppLogger.error(logTag, exception);
				}
				return result;
			}
		};
		gestureDetector = new GestureDetector(context,onGestureListener);
	}
	
	private LinearLayout dayHeader;
	private RecyclerView calendarRecycler;
	private CalendarAdapter2 dayAdapter;
	private CalendarAdapter weekAdapter;
	private GestureDetector gestureDetector;
	/**
	 * Inflates the shared layout, labels the seven weekday headers in the order returned by
	 * getWeekDayNames, shows the container for the device type, then builds the calendar list and
	 * grids.
	 */
	private void initViews(final Context context){  
		 View popUpView = ((LayoutInflater) context
	                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
	                .inflate(R.layout.date_picker_phone_fragment, null,false);
		rootView = popUpView;
		weekDaysRow = wrapView(rootView);
	    
	    TextView txtDayFirst = (TextView) rootView.findViewById(R.id.tvDayFirst);
        TextView txtDaySecond = (TextView) rootView.findViewById(R.id.tvDaySecond);
        TextView txtDayThird = (TextView) rootView.findViewById(R.id.tvDayThird);
        TextView txtDayFourth = (TextView) rootView.findViewById(R.id.tvDayFourth);
        TextView txtDayFifth = (TextView) rootView.findViewById(R.id.tvDayFifth);
        TextView txtDaySixth = (TextView) rootView.findViewById(R.id.tvDaySixth);
        TextView txtDaySeventh = (TextView) rootView.findViewById(R.id.tvDaySeven);
        String[] DAY_LABELS = CommonUtils.getWeekDayNames(context);
        txtDayFirst.setText(DAY_LABELS[0]);
        txtDaySecond.setText(DAY_LABELS[1]);
        txtDayThird.setText(DAY_LABELS[2]);
        txtDayFourth.setText(DAY_LABELS[3]);
        txtDayFifth.setText(DAY_LABELS[4]);
        txtDaySixth.setText(DAY_LABELS[5]);
        txtDaySeventh.setText(DAY_LABELS[6]);
	    
	    // The phone dialog is shown before setupCalendar fills the list; the views are then
	    // populated while it is on screen.
	    if(!context.getResources().getBoolean(R.bool.isTab)) {
	    	bottomSheetDialog = new BottomSheetDialog(context);
	    	bottomSheetDialog.setContentView(weekDaysRow);
	    	bottomSheetDialog.show();
	    }
	    else {
	    	tabletPopup = new PopupWindow(context);
	    	tabletPopup.setContentView(weekDaysRow);
	    	tabletPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
	    	tabletPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
	    	tabletPopup.setOutsideTouchable(true);
	    	tabletPopup.setFocusable(true);
	    	tabletPopup.showAsDropDown(anchorView, 0, 0);

	    	// Kept for setupCalendar, which sizes the month/year grid to this width on tablets.
	    	gridWidth = (int) context.getResources().getDimension(R.dimen.rsm_date_picker_title_bar_min_ht);
	    }
		setupCalendar();
	}
	
	private void setupCalendar() {
		// The calendar starts at the initial day, so the first page shows that day's month.
		calendar = (GregorianCalendar) GregorianCalendar.getInstance();
		calendar.setTime(selectedDate);
		if(!context.getResources().getBoolean(R.bool.isTab)) {
			/* popup view provides container for list of dates*/
			calendarRecycler = (RecyclerView) rootView.findViewById(R.id.cal_recycler_view);
			// Seven equal columns, one per weekday, with every cell spanning one column.
			GridLayoutManager lLayout2 = new GridLayoutManager(context, 7);
			
			lLayout2.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup(){
				
				@Override
				public int getSpanSize(int position) {
					return 1;
				}
				
			});
			calendarRecycler.setLayoutManager(lLayout2);
			dayAdapter = new CalendarAdapter2(context, calendar,"","", showFiller, minDate, maxDate);
			calendarRecycler.setAdapter(dayAdapter);
		} else {
			calendarRecycler = (RecyclerView) rootView.findViewById(R.id.cal_recycler_view);
			// Nine spans per row: each position that is a multiple of 8 is a week cell spanning 2,
			// followed by seven one-span days. 2 + 7 = 9, so positions 0, 8, 16 and so on start
			// each row.
			GridLayoutManager lLayout3 = new GridLayoutManager(context, 9);
			lLayout3.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				  @Override
				  public int getSpanSize(int position) {
				      return (position % 8 == 0) ? 2 : 1;
				  }
			});
			calendarRecycler.setLayoutManager(lLayout3);
			// The tablet adapter takes the bounds as strings, so an unbounded side is passed as
			// "0".
			weekAdapter = new CalendarAdapter(context, calendar, String.valueOf(minDate),String.valueOf(maxDate));
			calendarRecycler.setAdapter(weekAdapter);
		}
		
		calendarRecycler.addOnItemTouchListener(
		        new ItemTouchListener(context, new ItemTouchListener.OnItemClickListener() {

		            @Override
		            public void onItemClick(View view, int position) {
		            	try{
			            	if(context.getResources().getBoolean(R.bool.isTab)) {
			            		// On tablets each cell's view tag holds a
			            		// CalendarAdapter.DayViewHolder, and the row-start check matches
			            		// the span layout above.
			            		CalendarAdapter.DayViewHolder holder = (CalendarAdapter.DayViewHolder) view.getTag();
				            	 if(position%8 == 0){
				                     TempDataStore.getInstance().putBoolean("IS_WEEKLY",true);
				            		 // A week cell's label tag is a comma-separated pair; only the
				            		 // first part is stored and sent to the listener. This branch
				            		 // does not compare it with minDate or maxDate.
				            		 String[] fromToDates = ((String)holder.nonDateLabel.getTag()).split(",");
				            		 TempDataStore.getInstance().putString("SELECTED_DATE", fromToDates[0]);
				            		 ((CalendarAdapter)calendarRecycler.getAdapter()).setSelectedView(holder.nonDateLabel);
				            		 TempDataStore.getInstance().putBoolean("IS_WEEKLY",true);
				            		 String date = fromToDates[0];
				            		 dateListener.onDateSelected(date);
				                 }
				            	 else {
				            		 TempDataStore.getInstance().putBoolean("IS_WEEKLY",false);
				            		((CalendarAdapter)calendarRecycler.getAdapter()).setSelectedView(view);
				            		 // A day cell's number tag is parsed with tagDateFormat and
				            		 // re-sent as yyyyMMdd. Both tablet branches end by dismissing
				            		 // tabletPopup.
				            		 String dateStr = (String) holder.dayNumber.getTag();
				            		 selectedDate = tagDateFormat.parse(dateStr);
				            		 String dateString = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(selectedDate);
				            		 dateListener.onDateSelected(dateString);
				            	 }
				            	 tabletPopup.dismiss();
			            	 } else {
			            		// On phones the tag holds a CalendarAdapter2.CalendarViewHolder,
			            		// which carries either a dateView for a day or a nondateView whose
			            		// tag is comma-separated.
			            		CalendarAdapter2.CalendarViewHolder holder = (CalendarAdapter2.CalendarViewHolder) view.getTag();
			            		
			            		// date is built as yyyyMMdd so it can be compared as a number:
			            		// that order matches calendar order, so 20240131 < 20240201.
			            		String date = null;
			            		if(holder.dateView!=null) {
			            			SimpleDateFormat dateFormat = new SimpleDateFormat(DateFormats.monthDayYearShort);
			            			Date dt = dateFormat.parse(String.valueOf(holder.dateView.getTag()));
			            			date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(dt);
			            		}
				            	else {
				            		date = ((String) holder.nondateView.getTag()).split(",")[0];
				            	}
			            		
			            		// Each bound set to 0 means no limit, so the four branches cover
			            		// both bounds, only min, only max and none. A tap outside the
			            		// range does nothing, and the picker stays open.
			            		if(minDate!=0&&maxDate!=0){
			            			if(Integer.valueOf(date)>=minDate &&Integer.valueOf(date)<=maxDate ){
			            				if(holder.dateView!=null) {
				            				String sDate = (String) holder.dateView.getTag();
				     		            	 ((CalendarAdapter2)calendarRecycler.getAdapter()).selectView(view);
				     		            	 selectedDate = tagDateFormat.parse(sDate);
				     		             }
				     		             else {
				     		            	 String sDate = ((String) holder.nondateView.getTag()).split(",")[0];
				     		            	 selectedDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(sDate);
				     		             }
						            	 // The date is formatted again from the freshly parsed
						            	 // selectedDate and checked against the bounds a second
						            	 // time before the listener is called and the dialog is
						            	 // dismissed.
						            	 date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(selectedDate);
						            	 if(Integer.valueOf(date)<=maxDate&&Integer.valueOf(date)>=minDate){
						            		dateListener.onDateSelected(date);
						     		        if(bottomSheetDialog != null){
										    	 bottomSheetDialog.dismiss();
										    }
						     		        else{
						     		        	if(tabletPopup != null){
						     		        		tabletPopup.dismiss();
						     		        	}
						     		        }
						            	 }
			            			}
			            		}else if(minDate!=0&&maxDate==0){
			            			if(Integer.valueOf(date)>=minDate){
			            				if(holder.dateView!=null) {
				            				String sDate = (String) holder.dateView.getTag();
				     		            	 ((CalendarAdapter2)calendarRecycler.getAdapter()).selectView(view);
				     		            	 selectedDate = tagDateFormat.parse(sDate);
				     		             }
				     		             else {
				     		            	 String sDate = ((String) holder.nondateView.getTag()).split(",")[0];
				     		            	 selectedDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(sDate);
				     		             }
						            	 date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(selectedDate);
						            	 if(Integer.valueOf(date)>=minDate){
						            		dateListener.onDateSelected(date);
						     		        if(bottomSheetDialog != null){
										    	 bottomSheetDialog.dismiss();
										    }
						     		        else{
						     		        	if(tabletPopup != null){
						     		        		tabletPopup.dismiss();
						     		        	}
						     		        }
						            	 }
			            			}
			            			
			            		}else if(maxDate!=0&&minDate==0){
			            			if(Integer.valueOf(date)<=maxDate){
			            				if(holder.dateView!=null) {
				            				String sDate = (String) holder.dateView.getTag();
				     		            	 ((CalendarAdapter2)calendarRecycler.getAdapter()).selectView(view);
				     		            	 selectedDate = tagDateFormat.parse(sDate);
				     		             }
				     		             else {
				     		            	 String sDate = ((String) holder.nondateView.getTag()).split(",")[0];
				     		            	 selectedDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(sDate);
				     		             }
						            	 date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(selectedDate);
						            	 if(Integer.valueOf(date)<=maxDate){
						            		dateListener.onDateSelected(date);
						     		        if(bottomSheetDialog != null){
										    	 bottomSheetDialog.dismiss();
										    }
						     		        else{
						     		        	if(tabletPopup != null){
						     		        		tabletPopup.dismiss();
						     		        	}
						     		        }
						            	 }
			            			}
			            		}else if(maxDate==0&&minDate==0){
			            			if(holder.dateView!=null) {
		            				String sDate = (String) holder.dateView.getTag();
		     		            	 ((CalendarAdapter2)calendarRecycler.getAdapter()).selectView(view);
		     		            	 selectedDate = tagDateFormat.parse(sDate);
		     		             }
		     		             else {
		     		            	 String sDate = ((String) holder.nondateView.getTag()).split(",")[0];
		     		            	 selectedDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(sDate);
		     		             }
				            	 date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(selectedDate);
				            	 dateListener.onDateSelected(date);
			     		        if(bottomSheetDialog != null){
							    	 bottomSheetDialog.dismiss();
							    }
			     		        else{
			     		        	if(tabletPopup != null){
			     		        		tabletPopup.dismiss();
			     		        	}
			     		        }
			            		}
			            	 }
		            	}catch(Exception exception){
		            		// Any parse, cast or number failure from a tag ends up here, and it is
		            		// logged; the listener is not called and the picker stays open.
		            		AppLogger.error(logTag, exception);
		            	} 
		            }

		        })
		);
		
		if(!showFiller)
			rootView.findViewById(R.id.tvWeekFiller).setVisibility(View.GONE);	    
		
		dayHeader = (LinearLayout) rootView.findViewById(R.id.day_header);
	    
	    monthTitle = (TextView) rootView.findViewById(R.id.title_month);
	    yearTitle = (TextView) rootView.findViewById(R.id.title_year);
	    // The titles are formatted from the calendar with the device locale, showing the full
	    // month name and the four-digit year; refresh rewrites them after each change.
	    monthTitle.setText(DateFormat.format("MMMM", calendar));    
	    
	    yearTitle.setText(DateFormat.format("yyyy", calendar));
	    pickerGrid= (LinearLayout) rootView.findViewById(R.id.grid);
	    
	    // On tablets the grid is sized in raw pixels: width from the dimension read in initViews,
	    // and height 240.
	    if(context.getResources().getBoolean(R.bool.isTab)) {
	    	ViewGroup.LayoutParams ll = pickerGrid.getLayoutParams();
			ll.width = gridWidth;
			ll.height = 240;
			pickerGrid.setLayoutParams(ll);
	    }
	    
	    // The order matters: index i is month i in month mode and startYear + i in year mode.
	    gridCells = new TextView[] {
				(TextView) rootView.findViewById(R.id.grid_1),
				(TextView) rootView.findViewById(R.id.grid_2),
				(TextView) rootView.findViewById(R.id.grid_3),
				(TextView) rootView.findViewById(R.id.grid_4),
				(TextView) rootView.findViewById(R.id.grid_5),
				(TextView) rootView.findViewById(R.id.grid_6),
				(TextView) rootView.findViewById(R.id.grid_7),
				(TextView) rootView.findViewById(R.id.grid_8),
				(TextView) rootView.findViewById(R.id.grid_9),
				(TextView) rootView.findViewById(R.id.grid_10),
				(TextView) rootView.findViewById(R.id.grid_11),
				(TextView) rootView.findViewById(R.id.grid_12),
		};
	    
	    // Each cell routes its touches through onTouch, so a tap becomes onSingleTapUp and a swipe
	    // becomes onFling.
	    for(TextView tv: gridCells) {
			tv.setOnTouchListener(this);
		}
	    // Twelve labels in calendar order, indexed by the Calendar.MONTH value that showMonthGrid
	    // compares against.
	    monthNames = new String[] {
	    		context.getString(R.string.R_1000000000930),
	    		context.getString(R.string.R_1000000000931),
	    		context.getString(R.string.R_1000000000932),
	    		context.getString(R.string.R_1000000000933),
	    		context.getString(R.string.R_1000000000934),
	    		context.getString(R.string.R_1000000000935),
	    		context.getString(R.string.R_1000000000936),
	    		context.getString(R.string.R_1000000000937),
	    		context.getString(R.string.R_1000000000938),
	    		context.getString(R.string.R_1000000000939),
	    		context.getString(R.string.R_1000000000940),
	    		context.getString(R.string.R_1000000000941),
	    };
	    
	    monthTitle.setOnClickListener(this);
	    yearTitle.setOnClickListener(this);
	    ImageView btnLeftMonthChanger = (ImageView) rootView.findViewById(R.id.left_month_btn);
	    ImageView btnRightMonthChanger = (ImageView) rootView.findViewById(R.id.right_month_btn);
	    ImageView btnLeftYearChanger = (ImageView) rootView.findViewById(R.id.left_year_btn);
	    ImageView btnRightYearChanger = (ImageView) rootView.findViewById(R.id.right_year_btn);
	    btnLeftMonthChanger.setOnClickListener(this);
	    btnRightMonthChanger.setOnClickListener(this);
	    btnLeftYearChanger.setOnClickListener(this);
	    btnRightYearChanger.setOnClickListener(this);
	}

	
	@Override
	public void onClick(View view){
		// Each arrow steps the calendar first. If the month/year grid is open, it switches back to
		// the day list and clears the highlight, and refresh then redraws for the new date.
		if(view.getId() == R.id.left_month_btn){
			previousMonth();
			if(calendarRecycler.getVisibility() == View.GONE){
				calendarRecycler.setVisibility(View.VISIBLE);
				pickerGrid.setVisibility(View.GONE);
				dayHeader.setVisibility(View.VISIBLE);
				if(highlightedCell!=-1) {
					gridCells[highlightedCell].setTextColor(ContextCompat.getColor(context,R.color.rsm_black_color));
					gridCells[highlightedCell].setBackgroundColor(ContextCompat.getColor(context,R.color.white));
					highlightedCell = -1;
				}
			}
			refresh();
		}
		else if(view.getId() == R.id.right_month_btn){
			nextMonth();
			if(calendarRecycler.getVisibility() == View.GONE){
				calendarRecycler.setVisibility(View.VISIBLE);
				pickerGrid.setVisibility(View.GONE);
				dayHeader.setVisibility(View.VISIBLE);
				if(highlightedCell!=-1) {
					gridCells[highlightedCell].setTextColor(ContextCompat.getColor(context,R.color.rsm_black_color));
					gridCells[highlightedCell].setBackgroundColor(ContextCompat.getColor(context,R.color.white));
					highlightedCell = -1;
				}
			}
			refresh();
		}
		else if(view.getId() == R.id.left_year_btn){
			previousYear();
			if(calendarRecycler.getVisibility() == View.GONE){
				calendarRecycler.setVisibility(View.VISIBLE);
				pickerGrid.setVisibility(View.GONE);
				dayHeader.setVisibility(View.VISIBLE);
				if(highlightedCell!=-1) {
					gridCells[highlightedCell].setTextColor(ContextCompat.getColor(context,R.color.rsm_black_color));
					gridCells[highlightedCell].setBackgroundColor(ContextCompat.getColor(context,R.color.white));
					highlightedCell = -1;
				}
			}
			refresh();
		}
		else if(view.getId() == R.id.right_year_btn){
			nextYear();
			if(calendarRecycler.getVisibility() == View.GONE){
				calendarRecycler.setVisibility(View.VISIBLE);
				pickerGrid.setVisibility(View.GONE);
				dayHeader.setVisibility(View.VISIBLE);
				if(highlightedCell!=-1) {
					gridCells[highlightedCell].setTextColor(ContextCompat.getColor(context,R.color.rsm_black_color));
					gridCells[highlightedCell].setBackgroundColor(ContextCompat.getColor(context,R.color.white));
					highlightedCell = -1;
				}
			}
			refresh();
		}

		else if(view.getId() == R.id.title_month){
			showMonthGrid();
		}
		else if(view.getId() == R.id.title_year){
			showYearGrid();
		}					
	}
	private void nextMonth(){
    	// At the last month, moves to the first month of the next year and resets the day to 1.
    	// Otherwise only the month changes, and the day of month is kept or clamped to the
    	// month's last day.
    	if(calendar.get(Calendar.MONTH) == calendar.getActualMaximum(Calendar.MONTH))				    		
    		calendar.set((calendar.get(Calendar.YEAR) + 1), calendar.getActualMinimum(Calendar.MONTH), 1);				    	
    	else				    		
    		calendar.add(Calendar.MONTH, 1);
	}
	/**
	 * Only the year changes; the month and day of month are kept.
	 */
	private void nextYear(){
		calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR)+1);
	}
	/**
	 * From January this moves to December of the previous year on day 1, so 15 Jan 2024 becomes 1
	 * Dec 2023. Otherwise add moves back one month and clamps the day, so 31 Mar 2024 becomes 29
	 * Feb 2024.
	 */
	private void previousMonth(){
    	if(calendar.get(Calendar.MONTH)== calendar.getActualMinimum(Calendar.MONTH))				    		
    		calendar.set((calendar.get(Calendar.YEAR) - 1), calendar.getActualMaximum(Calendar.MONTH), 1);					    	
    	else				    		
    		calendar.add(Calendar.MONTH, -1);
	}
	private void previousYear(){
		calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR)-1);
	}
	/**
	 * Only one adapter exists per device type, so both are null-checked; whichever exists rebuilds
	 * from calendar and is notified before the titles are reformatted.
	 */
	private void refresh(){
    	if(weekAdapter!=null) {
    		weekAdapter.populateDates();
    		weekAdapter.notifyDataSetChanged();
    	}
    	if(dayAdapter!=null) {
    		dayAdapter.refreshCells();
    		dayAdapter.notifyDataSetChanged();
    	}
    	monthTitle.setText(DateFormat.format("MMMM", calendar));
    	yearTitle.setText(DateFormat.format("yyyy", calendar));
	}	
	/**
	 * The old highlight is cleared before the grid is shown. dayHeader becomes INVISIBLE rather
	 * than GONE, so it keeps its space.
	 */
	private void showYearGrid(){
    	if(highlightedCell!=-1) {
    		gridCells[highlightedCell].setTextColor(ContextCompat.getColor(context,R.color.rsm_black_color));
			gridCells[highlightedCell].setBackgroundColor(ContextCompat.getColor(context,R.color.white));
		}
    	pickerGrid.setVisibility(View.VISIBLE);
    	calendarRecycler.setVisibility(View.GONE);
    	dayHeader.setVisibility(View.INVISIBLE);
    	inYearMode = true;
    	// Pages start at a multiple of 12: for 2024, 2024 - 2024 % 12 = 2024 - 8 = 2016, so the
    	// cells show 2016–2027 with 2024 highlighted at index 8.
    	int startYear = calendar.get(Calendar.YEAR) - calendar.get(Calendar.YEAR)%12;
    	    	
    	for(int i = 0; i < 12; i++) {
    		gridCells[i].setText(String.valueOf((startYear + i)));
    		if((startYear + i)==calendar.get(Calendar.YEAR)) {
    			gridCells[i].setTextColor(ContextCompat.getColor(context,R.color.white));
    			gridCells[i].setBackgroundColor(ContextCompat.getColor(context,R.color.rsm_colorPrimary));
    			highlightedCell = i;
    		}
    	}
	}
	/**
	 * Same switch as showYearGrid, but each cell shows a month name, and the highlighted cell is
	 * the one whose index equals calendar's month.
	 */
	private void showMonthGrid(){
		if(highlightedCell!=-1) {
			gridCells[highlightedCell].setTextColor(ContextCompat.getColor(context,R.color.rsm_black_color));
			gridCells[highlightedCell].setBackgroundColor(ContextCompat.getColor(context,R.color.white));
		}
		pickerGrid.setVisibility(View.VISIBLE);
    	calendarRecycler.setVisibility(View.GONE);
    	dayHeader.setVisibility(View.INVISIBLE);
    	inYearMode = false;
    	for(int i = 0; i < 12; i++) {
    		gridCells[i].setText(monthNames[i]);
    		if(i == calendar.get(Calendar.MONTH)) {
    			gridCells[i].setTextColor(ContextCompat.getColor(context,R.color.white));
    			gridCells[i].setBackgroundColor(ContextCompat.getColor(context,R.color.rsm_colorPrimary));
    			highlightedCell = i;
    		}
    	}
	}
	/**
	 * Does nothing outside year mode. The new page start comes from the first cell's text plus
	 * twelve times offset. The calendar year is highlighted only if it falls on the new page;
	 * otherwise highlightedCell stays -1.
	 */
	private void scrollYearPage(int offset){
		if(inYearMode) {
    		if(highlightedCell!=-1) {
    			gridCells[highlightedCell].setTextColor(ContextCompat.getColor(context,R.color.rsm_black_color));
    			gridCells[highlightedCell].setBackgroundColor(ContextCompat.getColor(context,R.color.white));
    		}
    		highlightedCell = -1;
    		int startYear = Integer.parseInt(gridCells[0].getText().toString()) + offset*12;
	    	for(int i = 0; i < 12; i++) {
	    		gridCells[i].setText(String.valueOf((startYear + i)));
	    		if((startYear + i)==calendar.get(Calendar.YEAR)) {
	    			gridCells[i].setTextColor(ContextCompat.getColor(context,R.color.white));
	    			gridCells[i].setBackgroundColor(ContextCompat.getColor(context,R.color.rsm_colorPrimary));
	    			highlightedCell = i;
	    		}
	    	}
		}
	}
	
	/**
	 * Called with the chosen date string; day taps format it as yyyyMMdd.
	 */
	public interface OnDateSelectedListener {
	    public void onDateSelected(String date);
	  }
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Cell tags are 1-based strings, so "12" gives index 11. A blank tag leaves the last index
		// in place.
		if(!CommonUtils.isNullOrBlank((String) v.getTag()))
			 selectedIndex = Integer.parseInt((String) v.getTag()) - 1;
		// Returning the detector's result lets onDown's true keep the cell receiving the rest of
		// the gesture.
		return gestureDetector.onTouchEvent(event);
	}
	
	SimpleDateFormat dateFormat = new SimpleDateFormat(DateFormats.ukDate1, Locale.getDefault());
    /**
     * Field initializers run before any constructor body even though they are declared last, so
     * tagDateFormat is ready before the first tap handler parses day tags.
     */
    private SimpleDateFormat tagDateFormat = new SimpleDateFormat(DateFormats.isoDateFormat, Locale.getDefault());
}
