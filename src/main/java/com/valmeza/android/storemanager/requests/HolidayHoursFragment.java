/*
 * Shows a week-by-week grid of daily leave hours between a start and end date, lets the user enter
 * hours per day, and keeps per-week and overall totals up to date. The host calls setDate, then
 * optionally setHolidayHrsData and setWeeklyContractedHrs; onCreateView loads fiscal week numbers
 * and the configured first weekday, then calls refreshTable to build one WeekRow per week. Each
 * WeekRow owns seven day fields and reports its total back to the fragment. validateHolidayData
 * checks the entries and getHolidayHrsData collects the entered days as RSMHoursDetails.
 */
package com.valmeza.android.storemanager.requests;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.requestcalendar.model.RSMHoursDetails;
import com.valmeza.android.storemanager.requests.model.HolidayHoursInterface;
import com.reflexisinc.reflexissm41.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HolidayHoursFragment extends PrintOptions implements HolidayHoursInterface {
    private static final String TAG = "$"+ HolidayHoursFragment.class.getSimpleName()+"$";

    /**
     * Rows in display order; replaced on every refreshTable call.
     */
    private ArrayList<WeekRow> weeks;
    /**
     * Existing entries used only to prefill day fields when rows are built; matched by
     * leaveDateSkey in yyyyMMdd form.
     */
    private List<RSMHoursDetails> holidayHours;
    private LinearLayout weeksContainer;
    private TextView weeklyHoursView;
    private TextView totalHoursView;
    private Calendar startDate;
    private Calendar endDate;
    /**
     * Zero means no weekly limit is checked in validateEntries.
     */
    private float weeklyContractedHrs=0;
    /**
     * Maps a week start date in yyyyMMdd form to its fiscal week number, used for row labels.
     */
    private Map<String, Integer> fiscalWeeks;
    /**
     * When false, in-range day fields are disabled as rows are built, which also excludes them
     * from getLeaveDetails.
     */
    private boolean editable=true;
    /**
     * A Calendar day constant from 1 (SUNDAY) to 7, read from TempDataStore in onCreateView.
     */
    private int startDayOfWeek = Calendar.SUNDAY;

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public void setDate(String startDate, String endDate) {
        // Both calendars start at the current time, so a null argument leaves that bound at now;
        // if the first parse throws, the second is skipped.
        this.startDate = Calendar.getInstance();
        this.endDate = Calendar.getInstance();
        try {
            if(startDate!=null)
                this.startDate.setTime(new SimpleDateFormat(DateFormats.ukDate1, Locale.getDefault()).parse(startDate));
            if(endDate!=null)
                this.endDate.setTime(new SimpleDateFormat(DateFormats.ukDate1, Locale.getDefault()).parse(endDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Clears earlier prefill data, so setHolidayHrsData must be called after setDate to take
        // effect.
        this.holidayHours = null;
    }

    @Override
    public void setHolidayHrsData(List<RSMHoursDetails> holidayHrsData) {
        this.holidayHours = holidayHrsData;
    }

    @Override
    public List<RSMHoursDetails> getHolidayHrsData() {
        List<RSMHoursDetails> holidayHours = new ArrayList<>();
        for(WeekRow row:weeks){
            holidayHours.addAll(row.getLeaveDetails());
        }
        return holidayHours;
    }

    @Override
    public void refreshTable() {
        startDate = startDate != null ? startDate : Calendar.getInstance();
        endDate = endDate != null ? endDate : Calendar.getInstance();
        weeks = new ArrayList<>();
        weeksContainer.removeAllViews();
        weeklyHoursView.setText(weeklyContractedHrs+"");
        Calendar weekStart = (Calendar) startDate.clone();
        // Moves weekStart back to the configured first weekday; for example with MONDAY (2) and a
        // Wednesday (4) start date, dayDiff is 2 and weekStart becomes the Monday before.
        int dayDiff = startDate.get(Calendar.DAY_OF_WEEK)-startDayOfWeek;
        weekStart.add(Calendar.DATE, -dayDiff);
        // A negative dayDiff pushes weekStart forward past startDate, e.g. MONDAY start with a
        // Sunday (1) date gives next Monday, so step back a week.
        if(weekStart.compareTo(startDate)>0)
            weekStart.add(Calendar.DATE, -7);
        // A do-while so at least one row is built even if endDate is before startDate.
        do{
            WeekRow row = new WeekRow(weekStart);
            weeks.add(row);
            weeksContainer.addView(row.getRowView());
            weekStart.add(Calendar.DATE, 7);
        }while (weekStart.compareTo(endDate)<=0);
        // Needed because each row computes the grand total in its constructor before it is added
        // to weeks, so the last row would be missing without this call.
        updateTotal();
    }

    @Override
    public void setWeeklyContractedHrs(float hrs) {
        this.weeklyContractedHrs = hrs;
        // May be called before the view exists; onCreateView then shows the stored value.
        if(weeklyHoursView !=null)
            weeklyHoursView.setText(hrs+"");
    }

    @Override
    public boolean validateHolidayData() {
        return validateEntries();
    }

    public static HolidayHoursFragment newInstance(String title) {
        Bundle args = new Bundle();
        HolidayHoursFragment fragment = new HolidayHoursFragment();
        fragment.setArguments(args);
        fragment.setLabel(title);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.rsm_select_holiday_hrs_view, container, false);
        // Marks the window secure so screenshots are blocked when the stored flag is set.
        if(TempDataStore.getInstance()!=null && TempDataStore.getInstance().getBoolean("DISABLE_SCREENSHOT")){
            Objects.requireNonNull(getActivity()).getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        String[] days = new String[]{
                getString(R.string.R_1000000000922),
                getString(R.string.R_1000000000923),
                getString(R.string.R_1000000000924),
                getString(R.string.R_1000000000390),
                getString(R.string.R_1000000000924),
                getString(R.string.R_1000000000927),
                getString(R.string.R_1000000000922)
        };
        //set fiscal weeks
        loadFiscalWeeks();
        startDayOfWeek = TempDataStore.getInstance().getInt("START_DAY_OF_WEEK");
        LinearLayout headerList = rootView.findViewById(R.id.headerLL);
        int dayTv = 1;
        // Header child 0 is left alone; children 1 to 7 get day names rotated by startDayOfWeek,
        // e.g. MONDAY (2) makes the first column use days[1].
        for(int i=0; i<7; i++, dayTv++){
            ((TextView)headerList.getChildAt(dayTv)).setText(days[(i + startDayOfWeek - 1)%7]);
        }
        weeklyHoursView = rootView.findViewById(R.id.weeklyHrsTV);
        weeklyHoursView.setText(weeklyContractedHrs+"");
        totalHoursView = rootView.findViewById(R.id.totalHrsTV);
        weeksContainer = rootView.findViewById(R.id.weekLL);
        refreshTable();
        return rootView;
    }
    private boolean validateEntries() {
        // Reads the grand total from its label, so it relies on updateTotal having run.
        if(Float.valueOf(totalHoursView.getText().toString())==0){
            showMessageDialog(getString(R.string.R_1000000001282),
                    getString(R.string.R_1000000001283));
            return false;
        }
        for(WeekRow week:weeks){
            // Checks the limit only when one is set, and stops at the first week that breaks
            // either rule, showing its total and the limit.
            if(week.getWeekTotal()>this.weeklyContractedHrs && this.weeklyContractedHrs !=0){
                showMessageDialog(getString(R.string.R_1000000001282),
                        getString(R.string.R_1000000001284)+ week.getWeekTotal() +
                                getString(R.string.R_1000000001285)+this.weeklyContractedHrs+")");
                return false;
            }
            else if(!week.isQuarterHourAligned()){
                showMessageDialog(getString(R.string.R_1000000001282),
                        getString(R.string.R_1000000001286));
                return false;
            }
        }
        return true;
    }
    /**
     * Sums each row's displayed week total and writes it to the total label.
     */
    private void updateTotal(){
        float total = 0;
        for(int i=0; i<weeks.size(); i++){
            total += weeks.get(i).getWeekTotal();
        }
        totalHoursView.setText(total+"");
    }
    private void loadFiscalWeeks(){
        fiscalWeeks = new HashMap<>();
        try {
            // Expects a JSON array of objects with weekStartDate and fiscalWeek; on malformed data
            // the warning is logged and the map keeps whatever entries were read.
            JSONArray weekDtls = new JSONArray(TempDataStore.getInstance().getString("CONTEXT_MOBILE_CALENDAR"));
            for(int i=0; i<weekDtls.length(); i++){
                JSONObject week = weekDtls.getJSONObject(i);
                fiscalWeeks.put(week.getString("weekStartDate"), week.getInt("fiscalWeek"));
            }
        } catch (JSONException e) {
            AppLogger.warn(TAG, e.getMessage());
        }
    }
    /**
     * One displayed week: seven day fields starting at weekStart, plus a label and week total.
     */
    private class WeekRow{
        private View rowView;
        EditText[] hrsFields = new EditText[7];
        Calendar weekStart;
        TextView weekTotalView;
        TextView weekLabel;
        /**
         * Recomputes the totals after any edit in a day field.
         */
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateTotal();
            }
        };


        public WeekRow(Calendar weekStart){
            rowView = getLayoutInflater().inflate(R.layout.rsm_holiday_hours_row_item, null);
            hrsFields[0] = rowView.findViewById(R.id.day1);
            hrsFields[1] = rowView.findViewById(R.id.day2);
            hrsFields[2] = rowView.findViewById(R.id.day3);
            hrsFields[3] = rowView.findViewById(R.id.day4);
            hrsFields[4] = rowView.findViewById(R.id.day5);
            hrsFields[5] = rowView.findViewById(R.id.day6);
            hrsFields[6] = rowView.findViewById(R.id.day7);
            weekLabel = rowView.findViewById(R.id.weekTV);
            weekTotalView = rowView.findViewById(R.id.totalHrsWeekTV);
            // calIter walks the seven days to decide which fall inside startDate and endDate.
            Calendar calIter = (Calendar) weekStart.clone();
            this.weekStart = (Calendar) weekStart.clone();
            weekLabel.setText(fiscalWeeks.get(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).
                    format(this.weekStart.getTime()))+
                    " - "+new SimpleDateFormat("MM/dd", Locale.getDefault()).format(this.weekStart.getTime()));
            //Assign nos. into each day textview
            for(int i=0; i<7; i++){
                // Only days inside the requested range get values and a listener; others are
                // disabled and greyed.
                if(calIter.compareTo(startDate)>=0 &&calIter.compareTo(endDate)<=0){
                    boolean found = false;
                    Calendar curIter = (Calendar) weekStart.clone();
                    curIter.add(Calendar.DATE, i);
                    if(holidayHours !=null){
                        for(int j=0; j< holidayHours.size(); j++){
                            try {
                                // Compares the stored date key with this day in yyyyMMdd form; if
                                // several entries match, the last one wins.
                                if ((holidayHours.get(j)).getLeaveDateSkey().equals
                                        (new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
                                        .format(curIter.getTime()))) {
                                    found = true;
                                    hrsFields[i].setText((holidayHours.get(j)).getHours() + "");
                                }
                            }
                            catch (Exception e){
                                AppLogger.warn(TAG, e.getMessage());
                            }
                        }
                    }
                    // Days without a stored entry start at zero hours.
                    if(!found)
                        hrsFields[i].setText("0.0");
                    // Added after the text is set so prefilling does not trigger a recompute per
                    // field.
                    hrsFields[i].addTextChangedListener(textWatcher);
                    if(!editable)
                        hrsFields[i].setEnabled(editable);
                }
                else {
                    hrsFields[i].setEnabled(false);
                    hrsFields[i].setBackgroundColor(ContextCompat.getColor(getContext(), R.color.rsm_lightest_grey));
                }
                calIter.add(Calendar.DATE, 1);
            }
            // Shows this row's initial total, and through it the fragment total so far.
            updateTotal();
        }
        private void updateTotal(){
            float total = 0;
            for(int i=0; i<7; i++){
                try {
                    // Empty fields count as zero; non-numeric text is logged and skipped.
                    if(hrsFields[i].getText().toString().length()>0)
                        total+=Float.valueOf(hrsFields[i].getText().toString());
                }
                catch(Exception e){
                    AppLogger.error(TAG, e);
                }
            }
            weekTotalView.setText(total+"");
            // Each row edit refreshes the grand total as well.
            HolidayHoursFragment.this.updateTotal();
        }
        public List<RSMHoursDetails> getLeaveDetails(){
            ArrayList<RSMHoursDetails> list = new ArrayList<>();
            Calendar curDay = (Calendar) weekStart.clone();
            for(int i=0; i<7; i++){
                if(hrsFields[i].isEnabled() && hrsFields[i].getText().toString().length()>0) {
                    RSMHoursDetails hrsDetails = new RSMHoursDetails();
                    hrsDetails.setLeaveDateSkey(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(curDay.getTime()));
                    hrsDetails.setHours(Float.valueOf(hrsFields[i].getText().toString()));
                    // Zero-hour days are left out, so a field holding 0.0 produces no entry.
                    if (hrsDetails.getHours() > 0)
                        list.add(hrsDetails);
                }
                curDay.add(Calendar.DATE, 1);
            }
            return list;
        }
        public float getWeekTotal(){
            // Parses the label written by updateTotal rather than re-summing the fields.
            return Float.valueOf(weekTotalView.getText().toString());
        }
        public boolean isQuarterHourAligned(){
            for(EditText field:hrsFields){
                if(field.getText().toString().length()>0) {
                    double hrs = Float.valueOf(field.getText().toString());
                    // Accepts values that are whole multiples of 0.25, e.g. 1.75 passes and 1.1
                    // fails.
                    if ((hrs % 0.25) != 0)
                        return false;
                }
            }
            return true;
        }

        public View getRowView(){ return rowView; }
    }
}
