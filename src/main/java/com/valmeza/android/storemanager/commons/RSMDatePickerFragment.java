/*
 * Shows a one-month calendar in a PopupWindow dropped below a date TextView, and writes the tapped
 * day back into that view. The constructor does all the work: it reads the view's text as the
 * start date, falling back to now, and then calls showPicker. showPicker inflates and binds the
 * layout, shows the popup and calls setupCalendar, which builds the grid, its CalendarAdapter and
 * the tap handler. A tap reads the cell's ISO date tag and checks it against whichever static
 * restriction another screen has switched on. If the date passes, the tap stores it, updates the
 * text view, notifies the listener and dismisses the popup; the arrow buttons move the shared
 * calendar field and refreshCalendar redraws from it.
 */
package com.valmeza.android.storemanager.commons;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.android.storemanager.preplan.tabsFragments.RSMCopyToFragment;
import com.valmeza.android.storemanager.requestcalendar.addrequest.RSMReqCalAddReqFragment;
import com.valmeza.android.storemanager.requests.RSMRequestDetailsFragment;
import com.valmeza.android.storemanager.timecard.timecard_details.RSMTimecardAssociateDetailsActivity;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Custom Date Picker Fragment
 */
public class RSMDatePickerFragment extends PopupWindow
        implements View.OnClickListener{
    /**
     * Tag passed to AppLogger for the errors caught in this class.
     */
    private static final String logTag = "$" + RSMDatePickerFragment.class.getSimpleName() + "$";

    /**
     * Weekday header cells. They stay null until ButterKnife.bind in showPicker fills them, so
     * they can only be written after that call.
     */
    @Bind(R.id.tvDayFirst)
    TextView mDayFirstTV;
    @Bind(R.id.tvDaySecond)
    TextView mDaySecondTV;
    @Bind(R.id.tvDayThird)
    TextView mDayThirdTV;
    @Bind(R.id.tvDayFourth)
    TextView mDayForthTV;
    @Bind(R.id.tvDayFifth)
    TextView mDayFifthTV;
    @Bind(R.id.tvDaySixth)
    TextView mDaySixthTV;
    @Bind(R.id.tvDaySeven)
    TextView mDaySevenTV;

    /**
     * Month being shown. It is handed to the adapter and changed in place by the go-to methods,
     * after which refreshCalendar has the adapter repopulate from it.
     */
    private GregorianCalendar calendar;
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private CalendarAdapter adapter;

    private DateSelectionListener listener;
    /**
     * Anchor for the popup, source of the start date and target of the picked date, all in usDate3
     * form.
     */
    private TextView dateTextView = null;
    /**
     * The window actually shown. It is set in showPicker and dismissed only after an accepted tap.
     */
    private PopupWindow popupWindow;
    private View pickerView;
    private Context context;
    private boolean requestMode;
    private int counter = 1;

    /**
     * Start date for the calendar, and later the last accepted pick. The constructor makes it
     * non-null before setupCalendar reads it.
     */
    private Date selectedDate = null;

    SimpleDateFormat displayDateFormat =
            new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault());
    /**
     * Parses the ISO date strings stored as tags on the day cells.
     */
    SimpleDateFormat parseDateFormat =
            new SimpleDateFormat(DateFormats.isoDateFormat, Locale.getDefault());

    /**
     * Receives the date as it now reads in the text view, that is the usDate3 text, not the ISO
     * value.
     */
    public interface DateSelectionListener {
        void onDateSelected(String selectedDate);
    }

    @SuppressLint("ValidFragment")
    public RSMDatePickerFragment() {
        // Required empty public constructor
    }

    /**
     * Display Date Picker
     * @param context   context
     * @param dateTv    Date Text View
     * @param rm        request mode flag
     * @param listener  date selection listener
     * @param dayOffset number of rows the popup is shifted upwards
     */
    @SuppressLint("ValidFragment")
    public RSMDatePickerFragment(Context context, TextView dateTv, boolean rm, int dayOffset,
                                 DateSelectionListener listener) {
        this.dateTextView = dateTv;
        this.requestMode = rm;
        this.context = context;
        this.listener = listener;
        // Defaults to now, so a blank text view, or text that fails to parse, opens the calendar
        // on today.
        this.selectedDate  = new Date();
        try {
            if (!UrlSettings.isBlankString(dateTextView.getText().toString())) {
                String selectedDateSt = String.valueOf(dateTextView.getText());
                // Parsed with the default locale, in the same pattern the tap handler writes back.
                // Reopening a picker on the same view therefore starts at the last pick.
                this.selectedDate =
                        new SimpleDateFormat(DateFormats.usDate3).parse(selectedDateSt);
            }
        } catch (Exception e) {
            // A failed parse is only logged, and selectedDate keeps the default set above.
            AppLogger.error(logTag, e);
        }
        // Showing happens inside the constructor, so creating an instance is enough to open the
        // popup.
        showPicker(this.context, dayOffset);
    }

    ContentView container;
    View contentView;
    /**
     * Puts view inside a new ContentView, keeps it in container and returns it. The wrapper, not
     * the inflated layout, becomes the popup content.
     */
    public View wrapInContainer(View view)
    {
        container = new ContentView(context);
        container.addView(view);
        return container;
    }

    private void showPicker(Context context, int dayOffset){
        LayoutInflater layoutInflater
                = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        pickerView = layoutInflater.inflate(R.layout.datepicker_fragment, null);
        contentView = wrapInContainer(pickerView);
        // Binding targets the inner layout rather than the wrapper. It must run before the weekday
        // headers are set below.
        ButterKnife.bind(this, pickerView);
        popupWindow = new PopupWindow(context);
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The popup is raised 75 pixels per dayOffset row. For example, dayOffset 2 gives a y
        // offset of -150, while 0 drops the popup straight below the text view.
        if (dayOffset != 0) {
            popupWindow.showAsDropDown(dateTextView, 0,
                    -(75 * dayOffset));
        } else {
            popupWindow.showAsDropDown(dateTextView);
        }
        // Setup Calendar Values
        setupCalendar();
        // Entries 0 to 6 fill the headers left to right, so the array needs at least seven names.
        String[] weekDayNames = CommonUtils.getWeekDayNames(context);
        mDayFirstTV.setText(weekDayNames[0]);
        mDaySecondTV.setText(weekDayNames[1]);
        mDayThirdTV.setText(weekDayNames[2]);
        mDayForthTV.setText(weekDayNames[3]);
        mDayFifthTV.setText(weekDayNames[4]);
        mDaySixthTV.setText(weekDayNames[5]);
        mDaySevenTV.setText(weekDayNames[6]);
    }

    /**
     * Setup Calendar values and add listener to Buttons
     */
    private void setupCalendar() {
        calendar = (GregorianCalendar) GregorianCalendar.getInstance();
        // Opens on the month of selectedDate.
        calendar.setTime(selectedDate);
        // Set up elements for the calendar
        recyclerView = (RecyclerView) pickerView.findViewById(R.id.cal_recycler_view);
        // The grid has nine spans per row. Positions 0, 8, 16 and every other multiple of 8 take
        // two spans and the rest take one, so each row holds one wide leading cell plus seven day
        // cells (2 + 7 × 1 = 9).
        layoutManager = new GridLayoutManager(context, 9);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (position % 8 == 0) ? 2 : 1; // first column of each row
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CalendarAdapter(context, calendar, "", "");
        recyclerView.setAdapter(adapter);
        // The position argument is not used; the date comes from the tapped view's tags.
        recyclerView.addOnItemTouchListener(new ItemTouchListener(context
                , new ItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    // compare selected date with time card start and end date
                    CalendarAdapter.DayViewHolder dayViewHolder1 = (CalendarAdapter.DayViewHolder) view.getTag();
                    // The cell's DayViewHolder is the view's tag, and its dayNumber tag holds the
                    // ISO date string. A view without those tags throws and lands in the catch
                    // below.
                    String dateValue = (String) dayViewHolder1.dayNumber.getTag();

                    // Only the first active restriction in this chain applies: the timecard date
                    // list, then the request edit cutoff, then the add-request minimum, then the
                    // copy-to week start, and otherwise any day. A rejected tap does nothing and
                    // leaves the popup open.
                    if (!UrlSettings.isEmptyList(RSMTimecardAssociateDetailsActivity.dateRange)){

                        // The cell's ISO text must be one of the dates in dateRange.
                        if (RSMTimecardAssociateDetailsActivity.dateRange.contains(dateValue)) {

                            ((CalendarAdapter) recyclerView.getAdapter()).setSelectedView(view);
                            selectedDate = parseDateFormat.parse(dateValue);
                            // The text view is updated before the listener runs, because the
                            // listener is handed the text view's new text.
                            dateTextView.setText(new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault()).format(selectedDate));
                            listener.onDateSelected(dateTextView.getText().toString());
                            popupWindow.dismiss();
                        }
                    }else if(RSMRequestDetailsFragment.editWindowOpen){
                        // Both sides are yyyyMMdd numbers (year × 10000 + month × 100 + day), so
                        // numeric order matches calendar order. The cutoff day itself is allowed.
                        if(RSMRequestDetailsFragment.editCutoffDateSkey<=Long.valueOf(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(parseDateFormat.parse(dateValue)))) {
                            ((CalendarAdapter) recyclerView.getAdapter()).setSelectedView(view);
                            selectedDate = parseDateFormat.parse(dateValue);
                            dateTextView.setText(new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault()).format(selectedDate));
                            listener.onDateSelected(dateTextView.getText().toString());
                            popupWindow.dismiss();
                        }

                    }else if(RSMReqCalAddReqFragment.editWindowActive){

                        // Uses the same yyyyMMdd comparison, and the minimum day itself is
                        // allowed.
                        if(RSMReqCalAddReqFragment.minEditDateSkey<=Long.valueOf(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(parseDateFormat.parse(dateValue)))) {
                            ((CalendarAdapter) recyclerView.getAdapter()).setSelectedView(view);
                            selectedDate = parseDateFormat.parse(dateValue);
                            dateTextView.setText(new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault()).format(selectedDate));
                            listener.onDateSelected(dateTextView.getText().toString());
                            popupWindow.dismiss();
                        }
                    }else if(RSMCopyToFragment.sessionActive){

                        // The comparison is strict, so the week start day itself is rejected and
                        // only later days pass.
                        if(RSMCopyToFragment.weekStartValue<Long.valueOf(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(parseDateFormat.parse(dateValue)))) {
                            ((CalendarAdapter) recyclerView.getAdapter()).setSelectedView(view);
                            selectedDate = parseDateFormat.parse(dateValue);
                            dateTextView.setText(new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault()).format(selectedDate));
                            listener.onDateSelected(dateTextView.getText().toString());
                            popupWindow.dismiss();
                        }

                    } else {
                        ((CalendarAdapter) recyclerView.getAdapter()).setSelectedView(view);
                        // No restriction is active, so every cell with a date tag is accepted.
                        selectedDate = parseDateFormat.parse(dateValue);
                        dateTextView.setText(new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault()).format(selectedDate));

                        listener.onDateSelected(dateTextView.getText().toString());
                        popupWindow.dismiss();
                    }
                } catch (Exception e) {
                    // Parse or cast failures are logged, and the popup stays open.
                    AppLogger.error(logTag, e);
                }
            }
        }));
        TextView title = (TextView) pickerView.findViewById(R.id.title);
        // The title shows the full month name and year of calendar.
        title.setText(DateFormat.format("MMMM yyyy", calendar));
        ImageView mLeftMonthIV = (ImageView) pickerView.findViewById(R.id.left_month_btn);
        // All four arrow buttons share onClick, which tells them apart by id.
        mLeftMonthIV.setOnClickListener(this);
        ImageView mRightMonthIV = (ImageView) pickerView.findViewById(R.id.right_month_btn);
        mRightMonthIV.setOnClickListener(this);
        ImageView mLeftYearIV = (ImageView) pickerView.findViewById(R.id.left_year_btn);
        mLeftYearIV.setOnClickListener(this);
        ImageView mRightYearIV = (ImageView) pickerView.findViewById(R.id.right_year_btn);
        mRightYearIV.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Each arrow moves calendar by one month or one year and then redraws. Taps on any other
        // view are ignored.
        if (view.getId() == R.id.left_month_btn) {
            goToPreviousMonth();
            refreshCalendar();
        } else if (view.getId() == R.id.right_month_btn) {
            goToNextMonth();
            refreshCalendar();
        } else if (view.getId() == R.id.left_year_btn) {
            goToPreviousYear();
            refreshCalendar();
        } else if (view.getId() == R.id.right_year_btn) {
            goToNextYear();
            refreshCalendar();
        }
    }

    /**
     * Go to Next Month
     */
    protected void goToNextMonth() {
        // At the last month the year advances, the month resets to the first and the day is set to
        // 1; otherwise MONTH moves and the day is clamped to the new month's length.
        if (calendar.get(GregorianCalendar.MONTH) == calendar
                .getActualMaximum(GregorianCalendar.MONTH)) {
            calendar.set((calendar.get(GregorianCalendar.YEAR) + 1),
                    calendar.getActualMinimum(GregorianCalendar.MONTH), 1);
        } else {
            calendar.add(GregorianCalendar.MONTH, 1);
        }
    }

    /**
     * Go to Next Year
     */
    protected void goToNextYear() {
        // Month and day are kept. The calendar is lenient, so a 29 February moved into a year
        // without one rolls forward to 1 March when its fields are recomputed.
        calendar.set(GregorianCalendar.YEAR,
                calendar.get(GregorianCalendar.YEAR) + 1);
    }

    /**
     * Go to Previous Month
     */
    protected void goToPreviousMonth() {
        // At the first month the year goes back, the month becomes the last and the day is set to
        // 1; otherwise MONTH moves and the day is clamped to the new month's length.
        if (calendar.get(GregorianCalendar.MONTH) == calendar
                .getActualMinimum(GregorianCalendar.MONTH)) {
            calendar.set((calendar.get(GregorianCalendar.YEAR) - 1),
                    calendar.getActualMaximum(GregorianCalendar.MONTH), 1);
        } else {
            calendar.add(GregorianCalendar.MONTH, -1);
        }
    }

    /**
     * Go to Previous Year
     */
    protected void goToPreviousYear() {
        // Mirrors goToNextYear one year back, with the same leap-day rollover.
        calendar.set(GregorianCalendar.YEAR,
                calendar.get(GregorianCalendar.YEAR) - 1);

    }

    /**
     * Refresh Calendar Content
     */
    public void refreshCalendar() {
        // The adapter rebuilds its day cells from the calendar it was given, then the grid and
        // title are redrawn. Call this after any change to calendar.
        adapter.populateDates();
        adapter.notifyDataSetChanged();
        TextView title = (TextView) pickerView.findViewById(R.id.title);
        title.setText(DateFormat.format("MMMM yyyy", calendar));
    }

}
