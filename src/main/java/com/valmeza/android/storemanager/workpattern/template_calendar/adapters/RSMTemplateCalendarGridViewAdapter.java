/*
 * Shows one row per key of a sorted map of template weeks, each row holding a month header and a
 * nested vertical list of that month's weeks. The constructor copies the map's keys in ascending
 * order into monthKeys. bindMonth uses the row position to find the key at that index and fetch
 * its weeks, sorts them by start date, and builds the header from the first week's start and the
 * last week's end. It then hands the list to a new RSMTemplateCalendarRecyclerViewAdapter. Errors
 * while binding are logged, and the row is left partly filled.
 */
package com.valmeza.android.storemanager.workpattern.template_calendar.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.workpattern.template_calendar.model.TemplateWeek;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

public class RSMTemplateCalendarGridViewAdapter extends RecyclerView.Adapter {

    private static final String LOG_TAG = "$" + RSMTemplateCalendarGridViewAdapter.class.getSimpleName() + "$";

    /**
     * Ascending keys of weeksByMonth, taken once at construction; position i shows the weeks under
     * the key at index i.
     */
    List<Integer> monthKeys;
    /**
     * Holds the list from the latest bind, which is the same list object stored in the map, so
     * sorting it also reorders the map's entry.
     */
    List<TemplateWeek> currentWeeks = new ArrayList<>();
    TreeMap<Integer, List<TemplateWeek>> weeksByMonth;
    Context context;

    public RSMTemplateCalendarGridViewAdapter(Context context, TreeMap<Integer, List<TemplateWeek>> weeks) {
        this.context = context;
        weeksByMonth = weeks;
        // This is a single copy, so positions match getItemCount only while the map's key set
        // stays as it is here.
        monthKeys = new ArrayList<>(weeks.keySet());
        setHasStableIds(true);
    }


    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMonthViewHolder(parent, viewType);
    }

    public RSMViewHolder createMonthViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.template_calendar_gridview_item, parent, false);
        RSMViewHolder vh = new RSMViewHolder(view);
        return vh;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMonth((RSMViewHolder) holder, position);
    }

    public void bindMonth(final RSMViewHolder holder, int position) {

        // An empty week list makes get(0) throw, and a missing key gives a null list that sort
        // rejects; either way the catch below logs the error and the header and nested list stay
        // unset.
        try {
            // select only that month's weeks
            currentWeeks = weeksByMonth.get(monthKeys.get(position));
            // sort by week start date
            Collections.sort(currentWeeks, new WeekComparator());

            // Dates are stored as yyyyMMdd integers, so they are turned into strings and parsed
            // with that pattern; a value that does not parse throws ParseException into the catch.
            String startOfMonth = String.valueOf(currentWeeks.get(0).getWeekStartDate());
            String endOfMonth = String.valueOf(currentWeeks.get(currentWeeks.size()-1).getWeekEndDate());
            Date start = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(startOfMonth);
            Date end  = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(endOfMonth);

            Calendar startCal = Calendar.getInstance();
            Calendar endCal = Calendar.getInstance();
            startCal.setTime(start);
            endCal.setTime(end);
            // format header depending on whether the weeks span two months
            if (startCal.get(Calendar.MONTH) == endCal.get(Calendar.MONTH) ) {
                holder.month_header.setText(new SimpleDateFormat("MMMM", Locale.getDefault()).format(start));
            } else {
                // When the first week starts in one month and the last week ends in another, both
                // month names are shown joined by a slash, each formatted in the default locale.
                holder.month_header.setText(new SimpleDateFormat("MMMM", Locale.getDefault()).format(start) +"/" +  new SimpleDateFormat("MMMM", Locale.getDefault()).format(end));
            }
            // pass that month's weeks to child adapter(weeks)
            final RSMTemplateCalendarRecyclerViewAdapter weekAdapter = new RSMTemplateCalendarRecyclerViewAdapter(context, currentWeeks);
            //set layout manager
            LinearLayoutManager layoutmanager=new LinearLayoutManager(context);
            holder.month_list.setLayoutManager(layoutmanager);
            // add line dividers between weeks
            final ListDividerDecoration itemDecorator = new ListDividerDecoration(context, LinearLayoutManager.VERTICAL);
            holder.month_list.addItemDecoration(itemDecorator);
            holder.month_list.setAdapter(weekAdapter);
            // Marks the holder as not recyclable, so RecyclerView creates new holders rather than
            // reusing this one with its nested adapter and decoration.
            holder.setIsRecyclable(false);
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }


    }

    @Override public long getItemId(int position) {
        return position;
    }


    @Override public int getItemCount() {
        return weeksByMonth.size();
    }



    /**
     * Returning the position gives every row its own view type, so a holder is never shared
     * between positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class RSMViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.month_list)
        RecyclerView month_list;

        @Bind(R.id.month_header)
        TextView month_header;


        public RSMViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }

    }

    /**
     * Orders weeks by ascending start date; because the dates are yyyyMMdd integers, numeric order
     * matches calendar order. It is a raw Comparator, so an element that is not a TemplateWeek
     * fails the cast in compare.
     */
    public class WeekComparator implements Comparator {

        public int compareByWeekStart(TemplateWeek o1, TemplateWeek o2) {

            Integer start1 = o1.getWeekStartDate();
            Integer start2 = o2.getWeekStartDate();
            return  start1.compareTo(start2);

        }

        @Override public int compare(Object o1, Object o2) {
            return compareByWeekStart((TemplateWeek) o1, (TemplateWeek) o2);

        }
    }
}
