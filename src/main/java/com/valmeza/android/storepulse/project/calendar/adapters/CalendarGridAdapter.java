/*
 * Shows a month-style grid of days in a RecyclerView, one cell per DateWithFlag, and fills each
 * cell with that day's feed items. Binding a cell resets its styling, marks the selected date (the
 * static CalendarBaseFragment.selectedDate) and today, and greys out disabled days. For enabled
 * days it starts an asynchronous load with the cell's holder as listener: FeedListLoader normally,
 * LeadershipCache when feedTabSource is 4. The holder reacts to the result with an availability
 * dot on phones or an inline list with a "more" counter on tablets, and only then arms its click
 * handlers. On phones a tap toggles the selected day and re-binds the old and new cells;
 * otherwise, unless feedTabSource is 4, a tap opens CalendarListActivity for that day.
 */
package com.valmeza.android.storepulse.project.calendar.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.components.ValmezaApplication;
import com.valmeza.android.components.activities.CalendarListActivity;
import com.valmeza.android.storepulse.data.entities.LeadShipProject;
import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.valmeza.android.storepulse.data.feeds.FeedListLoader;
import com.valmeza.android.storepulse.project.calendar.CalendarBaseFragment;
import com.valmeza.android.storepulse.project.leadership.cache.LeadershipCache;
import com.valmeza.android.storepulse.project.response.DateWithFlag;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.BaseAsyncTask;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalendarGridAdapter extends RecyclerView.Adapter {
    private static final String TAG = "a";
    /**
     * Held by reference, not copied here; adapter positions index straight into it, so it must not
     * change without a matching notify call.
     */
    private ArrayList<DateWithFlag> dates;
    /**
     * Position of the highlighted cell on phones. It starts at 0, is set while binding the cell
     * that matches selectedDate, moves with taps, and becomes -1 after a tap clears the selection.
     */
    private int selectedPosition = 0;
    /**
     * Evaluated once from the application instance. It chooses square cells with inline feed lists
     * (tablet) or drawable backgrounds with a dot (phone).
     */
    private boolean isTablet = false;
    /**
     * Sent as the loader's second argument and as the list activity's extra. The value 4 switches
     * loading to LeadershipCache and stops onClick from opening the list activity.
     */
    private int feedTabSource = 0;
    /**
     * Two-digit day of month; binding turns it back into a number to drop the leading zero.
     */
    private SimpleDateFormat dayFormat = new SimpleDateFormat("dd", Locale.getDefault());
    private Context context;

    public CalendarGridAdapter(Context context, ArrayList<DateWithFlag> dates, int feedType) {
        this.context = context;
        this.feedTabSource = feedType;
        this.dates = dates;
        isTablet = AppUtils.isTablet(ValmezaApplication.getInstance());
    }

    /**
     * On tablets cells are made at least as tall as they are wide. The check compares raw
     * layout-param values, so MATCH_PARENT (-1) or WRAP_CONTENT (-2) are compared as constants,
     * not pixels: width 120 with height 90 becomes 120 by 120, while width -1 with height 90 is
     * left alone.
     */
    public DayViewHolder createDayViewHolder(ViewGroup parent, int viewType) {
        DayViewHolder holder = new DayViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cal_grid_layout, parent, false));
        if (isTablet) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            if (params.width > params.height) {
                params.height = params.width;
            }
            holder.itemView.setLayoutParams(params);
        }
        return holder;
    }


    public void bindDayViewHolder(final DayViewHolder holder, int pos) {
        // The index comes from the holder, not the pos argument. It is used for dates, for
        // selectedPosition and later in the click handlers.
        int position = holder.getAdapterPosition();
        final DateWithFlag dateWithFlag = dates.get(position);
        // Holders are recycled, so a dot left from a previous day is hidden until this day's load
        // reports feeds.
        if (holder.viewFeedsAvailable != null) {
            holder.viewFeedsAvailable.setVisibility(View.INVISIBLE);
        }
        try {
            // Parsing drops the leading zero, so "05" shows as "5". If parsing fails, the raw
            // two-digit text is shown and the exception is logged.
            holder.dayText.setText(String.valueOf(Integer.valueOf(dayFormat.format(dateWithFlag.getDate()))));
        } catch (Exception e) {
            holder.dayText.setText(dayFormat.format(dateWithFlag.getDate()));
            AppLogger.logException(TAG, e);
        }


        // Background and colour are reset first so a recycled cell loses any selected or today
        // styling left from another date.
        if (!isTablet) {
            holder.dayText.setBackgroundResource(R.drawable.normal_date_background);

        } else {
            holder.dayText.setBackground(null);
        }
        holder.dayText.setTextColor(Color.BLACK);
        if (dateWithFlag.isEnabled()) {
            // Phones only: the selected day gets the filled background and white text. Its
            // position is recorded so a later tap can re-bind this cell to clear the highlight.
            if (!isTablet && AppUtils.isSameDay(CalendarBaseFragment.selectedDate, dateWithFlag.getDate())) {
                selectedPosition = position;
                holder.dayText.setBackgroundResource(R.drawable.current_date_background);

                holder.dayText.setTextColor(Color.WHITE);
            } else if (!AppUtils.isSameDay(CalendarBaseFragment.selectedDate, dateWithFlag.getDate())
                    && AppUtils.isSameDay(new Date(), dateWithFlag.getDate())) {
                holder.dayText.setTextColor(Color.RED);
            } else if (AppUtils.isSameDay(new Date(), dateWithFlag.getDate())) {
                // Reached for today when it is the selected date on a tablet. On tablets today is
                // therefore always red; on phones today is red unless it is selected.
                holder.dayText.setTextColor(Color.RED);
            }
            if (feedTabSource != 4) {
                // Asks for one item (offset 0, page size 1) for this day, passing the date as
                // yyyyMMdd and the tab source as text; the department filter is on only for
                // phones. The holder, as FeedListListener, receives the outcome.
                new FeedListLoader().setListener(holder).setOffset(0).setPageSize(1).setFilterByDept(!isTablet)
                        .executeOnExecutor(BaseAsyncTask.DEFAULT_EXECUTOR, new String[]{new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(dateWithFlag.getDate()), String.valueOf(feedTabSource)});
            } else {

                // Leadership items for the day, looked up by the day's time in epoch milliseconds.
                new LeadershipCache().setListener(holder).load(dateWithFlag.getDate().getTime());

            }

        } else {
            // Disabled days get grey text and start no load, so no load result arms click handlers
            // for them.
            holder.dayText.setTextColor(ContextCompat.getColor(holder.dayText.getContext(), R.color.gray));
        }
    }

    public void setSelectedDate(Date date) {
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createDayViewHolder, so the cast always holds.
        bindDayViewHolder((DayViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDayViewHolder(parent, viewType);
    }

    /**
     * moreFeeds, feedList and viewFeedsAvailable may be absent from the inflated layout, hence the
     * null checks around them.
     */
    public class DayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, FeedListLoader.FeedListListener {
        TextView dayText;
        TextView moreFeeds;
        RecyclerView feedList;
        View viewFeedsAvailable;

        /**
         * Click listeners start cleared and are attached only when a load result arrives, so a
         * fresh cell cannot be tapped before then.
         */
        public DayViewHolder(View itemView) {
            super(itemView);
            dayText = (TextView) itemView.findViewById(R.id.day_text);
            moreFeeds = (TextView) itemView.findViewById(R.id.moreFeeds);
            feedList = (RecyclerView) itemView.findViewById(R.id.feedList);
            if (feedList != null) {
                feedList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            }

            viewFeedsAvailable = itemView.findViewById(R.id.viewFeedsAvailable);
            if (moreFeeds != null) {
                moreFeeds.setOnClickListener(null);
            }
            itemView.setOnClickListener(null);

        }

        @Override
        public void onLoading(boolean loading) {
            if (viewFeedsAvailable != null)
                viewFeedsAvailable.setVisibility(View.INVISIBLE);
        }

        @Override
        @SuppressLint("DefaultLocale")
        public void onLoaded(boolean loading, List<PulseFeed> pulseFeeds) {
            if (!isTablet) {
                itemView.setOnClickListener(this);
                if (viewFeedsAvailable != null) {
                    if (AppUtils.isEmptyList(pulseFeeds)) {
                        viewFeedsAvailable.setVisibility(View.INVISIBLE);
                    } else {
                        viewFeedsAvailable.setVisibility(View.VISIBLE);
                    }
                }

            } else {
                if (feedList != null) {
                    if (!AppUtils.isEmptyList(pulseFeeds)) {
                        if (moreFeeds != null)
                            moreFeeds.setOnClickListener(this);
                        itemView.setOnClickListener(this);
                        feedList.setVisibility(View.VISIBLE);
                        feedList.setAdapter(new DayFeedAdapter(itemView.getContext(), pulseFeeds));
                        if (pulseFeeds.size() > 5) {
                            moreFeeds.setVisibility(View.VISIBLE);
                            moreFeeds.setText(String.format("%d %s %s", pulseFeeds.size() - 5, itemView.getContext().getString(R.string.MORE), ">"));
                        } else if (moreFeeds != null) {
                            moreFeeds.setVisibility(View.GONE);
                        }
                    } else {
                        feedList.setVisibility(View.INVISIBLE);
                        if (moreFeeds != null)
                            moreFeeds.setVisibility(View.GONE);
                    }
                }

            }
        }

        @Override
        public void onClick(View v) {
            // The phone path is chosen by a fresh AppUtils.isTablet(context) check rather than the
            // isTablet field, and taps on the "more" label never take it.
            if (v.getId() != R.id.moreFeeds && !AppUtils.isTablet(context)) {
                final int position = getAdapterPosition();
                final DateWithFlag dateWithFlag = dates.get(position);

                // Tapping a new day moves the selection: the old cell is re-bound first so it
                // loses its highlight, then the new one is. Example: with the selection at 2,
                // tapping 7 re-binds cells 2 and 7. Tapping the selected day again clears
                // selectedDate and sets the position to -1.
                if (selectedPosition != position) {
                    CalendarBaseFragment.selectedDate = dateWithFlag.getDate();
                    notifyItemChanged(selectedPosition);
                    selectedPosition = position;
                    notifyItemChanged(selectedPosition);
                } else {
                    CalendarBaseFragment.selectedDate = null;
                    notifyItemChanged(selectedPosition);
                    selectedPosition = -1;
                }

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (dateWithFlag.isEnabled())
                            if (selectedPosition != position)
                                setSelectedDate(dates.get(position).getDate());
                            else
                                setSelectedDate(null);
                    }
                }, 100);
            } else if (feedTabSource != 4) {
                // Tablet taps and "more" taps open the day list, passing the date as yyyyMMdd and
                // the tab source as a string. With feedTabSource 4 this branch is skipped and the
                // tap does nothing.
                Intent intent = new Intent(context, CalendarListActivity.class);
                intent.putExtra("DATE", new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(dates.get(getAdapterPosition()).getDate()));
                intent.putExtra("feedTabSource", String.valueOf(feedTabSource));
                context.startActivity(intent);
            }
        }

        /**
         * Fills the cell from leadership items, and the list uses LeadershipProjectAdapter. The
         * "more" label opens the list activity with these items themselves rather than a date
         * query. More than five items show the remainder count as in onLoaded, and an empty or
         * null list hides the inline list.
         */
        public void setFeeds(final ArrayList<LeadShipProject> feeds) {
            if (!AppUtils.isEmptyList(feeds)) {
                if (moreFeeds != null)
                    moreFeeds.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openCalendarList(feeds, dates.get(getAdapterPosition()).getDate());
                        }
                    });
                itemView.setOnClickListener(this);
                feedList.setAdapter(new LeadershipProjectAdapter(itemView.getContext(), feeds));
                if (feeds.size() > 5) {
                    moreFeeds.setVisibility(View.VISIBLE);
                    moreFeeds.setText(String.format("%d %s %s", feeds.size() - 5, itemView.getContext().getString(R.string.MORE), ">"));
                }

            } else {
                feedList.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * The items go in as a Serializable ArrayList extra, so callers must pass an ArrayList
         * (setFeeds does). The title is the date as yyyy-MM-dd.
         */
        private void openCalendarList(final List<LeadShipProject> feeds, Date weekDate) {
            Intent intent = new Intent(context, CalendarListActivity.class);
            intent.putExtra("lscDataArrayList", (ArrayList<LeadShipProject>) feeds);
            intent.putExtra("title", new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(weekDate));
            context.startActivity(intent);
        }
    }
}
