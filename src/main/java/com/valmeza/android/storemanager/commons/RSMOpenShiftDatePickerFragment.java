/*
 * Shows the same one-month calendar layout as a DialogFragment pinned near the top-left of the
 * screen, and writes the tapped day into a given TextView. onCreateView inflates and binds the
 * layout, configures the dialog window, and has setupCalendar build the nine-span grid, its
 * CalendarAdapter and the tap handler before the weekday headers are filled. A tap on a day cell
 * stores the date, writes it in monthDayYearAbbrev form to the text view, hands the raw ISO value
 * to the listener and closes the dialog. Every tap closes the dialog, even one on a leading cell
 * or one whose pick failed; the arrow buttons move the calendar field and refreshCalendar redraws
 * from it.
 */
package com.valmeza.android.storemanager.commons;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class RSMOpenShiftDatePickerFragment extends DialogFragment
        implements View.OnClickListener{
    private static final String logTag = "$" + RSMOpenShiftDatePickerFragment.class.getSimpleName() + "$";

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
     * Month on screen. It is shared with the adapter and changed in place by the go-to methods.
     */
    private GregorianCalendar calendar;
    private RecyclerView recyclerView;
    private CalendarAdapter adapter;

    private DateSelectionListener listener;
    /**
     * Set only by the two-argument constructor, and receives the picked date in displayDateFormat.
     */
    private TextView dateTextView = null;
    private View pickerView;


    /**
     * Null when the view is first created, so the calendar opens on today. Only a tap sets it.
     */
    private Date selectedDate = null;

    /**
     * Pattern used for the text written into dateTextView.
     */
    SimpleDateFormat displayDateFormat =
            new SimpleDateFormat(DateFormats.monthDayYearAbbrev, Locale.getDefault());
    SimpleDateFormat parseDateFormat =
            new SimpleDateFormat(DateFormats.isoDateFormat, Locale.getDefault());

    /**
     * Given the cell's ISO tag string, not the displayed text.
     */
    public interface DateSelectionListener {
        void onDateSelected(String selectedDate);
    }



    /**
     * Leaves the text view and listener null. A tap on such an instance fails inside the try, is
     * logged, and the dialog still closes.
     */
    @SuppressLint("ValidFragment")
    public RSMOpenShiftDatePickerFragment() {
        // Required empty public constructor
    }

    @SuppressLint("ValidFragment")
    public RSMOpenShiftDatePickerFragment(TextView dateTv, DateSelectionListener listener) {
        this.dateTextView = dateTv;
        this.listener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the inflated layout together with the fragment.
        pickerView = null;

    }

    ContentView container;
    View contentView;
    public View wrapInContainer(View view)
    {
        container = new ContentView(getActivity());
        container.addView(view);
        return container;
    }
    /**
     * Order matters here: bind must come before the header setText calls, and setupCalendar needs
     * pickerView. The wrapper from wrapInContainer, not pickerView, is returned as the dialog
     * content.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        pickerView = inflater.inflate(R.layout.datepicker_fragment, container, false);
        contentView = wrapInContainer(pickerView);
        ButterKnife.bind(this, pickerView);
        configureWindow();
        setupCalendar();
        String[] weekDayNames = CommonUtils.getWeekDayNames(getActivity());
        mDayFirstTV.setText(weekDayNames[0]);
        mDaySecondTV.setText(weekDayNames[1]);
        mDayThirdTV.setText(weekDayNames[2]);
        mDayForthTV.setText(weekDayNames[3]);
        mDayFifthTV.setText(weekDayNames[4]);
        mDaySixthTV.setText(weekDayNames[5]);
        mDaySevenTV.setText(weekDayNames[6]);
        return contentView;
    }

    /**
     * Sets a transparent background, no title bar and no dimming behind the dialog. The window is
     * placed from the top-left corner, offset 80 pixels across and 300 down.
     */
    private void configureWindow()
    {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        WindowManager.LayoutParams wmlp = getDialog().getWindow().getAttributes();
        wmlp.gravity = Gravity.TOP | Gravity.START;
        wmlp.x = 80;   //x position
        wmlp.y = 300;   //y position
    }



    /**
     * Setup Calendar values and add listener to Buttons
     */
    private void setupCalendar() {
        calendar = (GregorianCalendar) GregorianCalendar.getInstance();
        if (selectedDate != null) {
            calendar.setTime(selectedDate);
        }
        // Set up elements for the calendar
        recyclerView = (RecyclerView) pickerView.findViewById(R.id.cal_recycler_view);
        // Same layout as the popup picker: nine spans, with each multiple of 8 taking two. Each
        // row is therefore one wide leading cell and seven day cells.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 9);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (position % 8 == 0) ? 2 : 1; // first column of each row
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CalendarAdapter(getActivity(), calendar, "", "");
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new ItemTouchListener(getActivity()
                , new ItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    CalendarAdapter.DayViewHolder dayViewHolder = (CalendarAdapter.DayViewHolder) view.getTag();
                    // Positions 0, 8, 16 and so on are the wide leading cells and carry no pick;
                    // tapping one only closes the dialog.
                    if (position % 8 != 0) {
                        ((CalendarAdapter) recyclerView.getAdapter()).setSelectedView(view);
                        String dateValue = (String) dayViewHolder.dayNumber.getTag();
                        selectedDate = parseDateFormat.parse(dateValue);
                        // The text view gets the abbreviated display form, while the listener gets
                        // the ISO string as stored.
                        dateTextView.setText(displayDateFormat.format(selectedDate));
                        listener.onDateSelected(dateValue);

                    }
                    dismiss();
                } catch (Exception e) {
                    AppLogger.error(logTag, e);

                }
                // Also runs after the catch, so even a failed pick closes the dialog.
                dismissAllowingStateLoss();
            }
        }));
        TextView title = (TextView) pickerView.findViewById(R.id.title);
        title.setText(DateFormat.format("MMMM yyyy", calendar));
        ImageView mLeftMonthIV = (ImageView) pickerView.findViewById(R.id.left_month_btn);
        mLeftMonthIV.setOnClickListener(this);
        ImageView mRightMonthIV = (ImageView) pickerView.findViewById(R.id.right_month_btn);
        mRightMonthIV.setOnClickListener(this);
        ImageView mLeftYearIV = (ImageView) pickerView.findViewById(R.id.left_year_btn);
        mLeftYearIV.setOnClickListener(this);
        ImageView mRightYearIV = (ImageView) pickerView.findViewById(R.id.right_year_btn);
        mRightYearIV.setOnClickListener(this);
    }

    /**
     * Same dispatch as the popup picker: each arrow moves calendar and then redraws.
     */
    @Override
    public void onClick(View view) {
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
        // December, the actual maximum of MONTH, goes to January of the next year on day 1. Other
        // months advance with the day clamped to the new month's length.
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
        // Only the year changes. The lenient calendar rolls a leap day into March in a year that
        // has none.
        calendar.set(GregorianCalendar.YEAR,
                calendar.get(GregorianCalendar.YEAR) + 1);
    }

    /**
     * Go to Previous Month
     */
    protected void goToPreviousMonth() {
        // January goes to December of the previous year on day 1. Otherwise the month steps back
        // with the day clamped.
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
        calendar.set(GregorianCalendar.YEAR,
                calendar.get(GregorianCalendar.YEAR) - 1);

    }

    /**
     * Refresh Calendar Content
     */
    public void refreshCalendar() {
        // Call after changing calendar; rebuilds the day cells and the title from it.
        adapter.populateDates();
        adapter.notifyDataSetChanged();
        TextView title = (TextView) pickerView.findViewById(R.id.title);
        title.setText(DateFormat.format("MMMM yyyy", calendar));
    }

}
