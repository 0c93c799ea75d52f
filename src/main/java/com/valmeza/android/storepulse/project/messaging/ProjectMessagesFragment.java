/*
 * Shows the project message feed list and keeps it in step with a shared "messaging" TaskFilter
 * and a two-way toggle placed in the host activity's toolbar. fetchMessages builds a fixed
 * parameter map and hands it to RequestSender. The list itself is drawn only when a
 * NavMessageFetchEvent reaches fetchList on the main thread, which then calls showList. A toggle
 * tap, a date-picker result, a return from MessagingActivity, onResume and an UpdateMessageEvent
 * all lead back to fetchMessages. On tablets a tapped feed opens in a child fragment beside the
 * list; on phones it opens MessagingActivity. The filter is obtained in onCreateView, so
 * fetchMessages needs the view to have been created first.
 */
package com.valmeza.android.storepulse.project.messaging;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.components.activities.AddMessageActivity;
import com.valmeza.android.components.activities.DatePickerActivity;
import com.valmeza.android.components.activities.MessagingActivity;
import com.valmeza.android.components.views.CustomTextView;
import com.valmeza.android.components.views.SpacingItemDecoration;
import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.valmeza.android.storepulse.events.FetchProjectComment;
import com.valmeza.android.storepulse.events.NavMessageFetchEvent;
import com.valmeza.android.storepulse.events.UpdateMessageEvent;
import com.valmeza.android.storepulse.model.pulse.messaging.CommentCount;
import com.valmeza.android.storepulse.model.query.TaskFilter;
import com.valmeza.android.storepulse.project.messaging.fragments.MessagingFragment;
import com.valmeza.android.storepulse.project.messaging.adapter.MessagingAdapter;
import com.valmeza.android.storepulse.project.request.RequestSender;
import com.valmeza.android.storepulse.styling.ThemeStyler;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.BaseFragment2;
import com.reflexisinc.reflexissm41.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProjectMessagesFragment extends BaseFragment2 {

    /**
     * Log tag passed to AppLogger when building the header throws.
     */
    private static String TAG = "a";
    /**
     * These three constants are sent unchanged as request parameters with every fetch.
     */
    public final String messageType = "PROJECTEXTRACT";
    public final String onLoadCall = "MSG";
    public final String storeCriteria = "M";
    /**
     * Starting at "C" means the first header build highlights the second toggle, because
     * updateHeader selects index 0 only for "A".
     */
    public String projectCriteria = "C"; // "C" or "A", switched by the header toggle
    /**
     * Created once in the constructor and attached to each new adapter in showList, since showList
     * replaces the adapter on every result.
     */
    MessagingAdapter.MessageClickListener feedClickListener;
    private TextView titleView;
    private MessagingAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayout headerContainer;
    private CustomTextView dateRangeView;
    /**
     * Feed open in the tablet detail pane. showList uses it to recover selectedIndex, and
     * updateHeader uses it to restore the title. A toggle tap clears it.
     */
    private PulseFeed selectedFeed;
    /**
     * yyyyMMdd strings holding the first and last entries of the filter's date range. They stay
     * null until a fetch sees a non-empty range; openDatePicker then falls back to today.
     */
    private String fromDate, toDate;
    /**
     * Shared instance obtained in onCreateView. Its dateRange and feedFilterType are read by
     * fetchMessages and openDatePicker and rewritten by applyDatePickerResult.
     */
    private TaskFilter filter;
    private int selectedIndex = 0;
    /**
     * Passed to RequestSender.send. It starts true and is set true again after a toggle tap or a
     * date-picker result. It turns false as soon as a list arrives, and it survives recreation
     * through the saved instance state.
     */
    private boolean clearData = true;
    /**
     * Assigned only in updateHeader, so selectTab and highlightToggle can run only after a header
     * has been built.
     */
    private LinearLayout toggleContainer;

    public ProjectMessagesFragment() {
        feedClickListener = new MessagingAdapter.MessageClickListener() {
            @Override
            public void onItemClick(PulseFeed pulseFeed, int pos) {
                // On tablets the feed opens in the msg_content pane through openFeed, which also
                // highlights the row.
                if (AppUtils.isTablet(context)) {
                    openFeed(pulseFeed, pos);
                } else {
                    /**
                     * On phones the feed opens in its own screen;
                     * on tablets it is shown next to the list.
                     */
                    Intent intent = new Intent(context, MessagingActivity.class);
                    intent.putExtra(getString(R.string.mwconfig_feed_details), pulseFeed);
                    intent.putExtra(getString(R.string.mwconfig_from_nav_msg), true);
                    // Request code 1111 makes onActivityResult refetch the list with the progress
                    // indicator shown.
                    startActivityForResult(intent, 1111);
                }
            }
        };
    }

    /**
     * Title and position are applied through setters rather than stored in the bundle, which stays
     * empty.
     */
    public static ProjectMessagesFragment newInstance(String title, int position) {
        ProjectMessagesFragment fragment = new ProjectMessagesFragment();
        Bundle args = new Bundle();
        fragment.setScreenTitle(title);
        fragment.setPosition(position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Any exception from inflating or styling the header is logged and swallowed, so menu
        // preparation carries on.
        try {
            updateHeader();
        } catch (Exception ex) {
            AppLogger.logException(TAG, ex);
        }
    }

    /**
     * Runs on every menu preparation. Clearing the container first keeps repeated calls from
     * stacking duplicate headers.
     */
    private void updateHeader() {
        if (headerContainer != null && context != null) {
            headerContainer.removeAllViews();
            View v = LayoutInflater.from(context).inflate(R.layout.message_header, headerContainer, false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(40));
            v.setLayoutParams(params);
            headerContainer.addView(v);

            toggleContainer = v.findViewById(R.id.ll_toggle);
            GradientDrawable shapeDrawable = (GradientDrawable) toggleContainer.getBackground();
            // The container is filled and outlined in the header text colour; selectTab then
            // paints the idle toggles in the header colour on top of it.
            shapeDrawable.setColor(ThemeStyler.getInstance().getColor("HEADER_TEXT_COLOR"));
            shapeDrawable.setStroke(AppUtils.dpToPx(2), ThemeStyler.getInstance().getColor("HEADER_TEXT_COLOR"));

            TextView tvA = v.findViewById(R.id.tv_1);
            TextView tvB = v.findViewById(R.id.tv_2);
            titleView = v.findViewById(R.id.messageTitle);
            if (titleView != null && selectedFeed != null) {
                titleView.setText(selectedFeed.getFeedTitle());
            }
            // The highlight follows projectCriteria: "A" selects index 0 and any other value
            // selects index 1.
            if (projectCriteria.equals("A")) {
                selectTab(0);
            } else {
                selectTab(1);
            }
            // Each toggle resets the selection and sets clearData before fetching. The call passes
            // isFilterSelected true, so the filter progress indicator is used instead of the full
            // one.
            tvA.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(0);
                    projectCriteria = "A";
                    selectedIndex = 0;
                    selectedFeed = null;
                    clearData = true;
                    fetchMessages(true, false);
                }
            });
            tvB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(1);
                    selectedIndex = 0;
                    projectCriteria = "C";
                    clearData = true;
                    selectedFeed = null;
                    fetchMessages(true, false);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs many times. EventBus throws if an already registered subscriber registers
        // again, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (isAdded()) {
            // refresh(false) calls fetchMessages(false, false), so the full progress indicator
            // appears.
            refresh(false);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View fragmentView = wrapContentView(inflater, container,
                inflater.inflate(R.layout.fragment_nav_messaging, container, false));
        recyclerView = fragmentView.findViewById(R.id.messagingRecyclerView);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context,
                RecyclerView.VERTICAL, false);
        recyclerView.addItemDecoration(new SpacingItemDecoration(4));
        // The header lives in the host activity's toolbar. This requires an Activity host whose
        // toolbar has the id toolbar and contains customViewContainer.
        headerContainer = ((Toolbar) ((Activity) context).findViewById(R.id.toolbar)).
                findViewById(R.id.customViewContainer);
        dateRangeView = fragmentView.findViewById(R.id.tvCalender);
        dateRangeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePicker();
            }
        });
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        filter = TaskFilter.getInstance("messaging");
        activity.onUserInteraction();
        // Enabling the options menu is what later triggers onPrepareOptionsMenu and therefore
        // updateHeader.
        setHasOptionsMenu(true);
        return fragmentView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("clearData", clearData);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        // A missing key falls back to true, matching the field's starting value.
        clearData = savedInstanceState.getBoolean("clearData", true);
    }

    /**
     * The flag means "skip the progress indicator". updateList passes true for a silent reload,
     * while onResume and the 1111 result pass false.
     */
    public void refresh(boolean refresh) {
        fetchMessages(false, refresh);
    }

    public void fetchMessages(boolean isFilterSelected, boolean avoidLoading) {
        // A copy is taken so that reading the first and last entries is not affected by later
        // changes to filter.dateRange. With three entries, fromDate is the first and toDate the
        // third. An empty range leaves the previous dates and their label untouched.
        List<String> selDates = new ArrayList<>(filter.dateRange);
        if (selDates.size() > 0) {
            fromDate = selDates.get(0);
            toDate = selDates.get(selDates.size() - 1);
            showDateRange(fromDate, toDate);
        }
        // With avoidLoading true no indicator is shown. Otherwise isFilterSelected chooses between
        // the filter progress indicator and the full one.
        if (!avoidLoading) {
            if (isFilterSelected) {
                showFilterProgress("");
            } else {
                showProgress("");
            }
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("selectedDates", filter.getDateRangeString());
        param.put("messageType", messageType);
        // The cut-off time is always sent as "0".
        param.put("cutOffTime", String.valueOf(0));
        param.put("onLoadCall", onLoadCall);
        param.put("storeCriteria", storeCriteria);
        param.put("projectCriteria", projectCriteria);
        param.put("unitCategory", AppUtils.getUnitCategory());
        // Nothing is drawn here; the list appears when a NavMessageFetchEvent is handled by
        // fetchList.
        RequestSender.getInstance().send(param, clearData);
    }

    /**
     * Builds a fresh adapter for every result. selectedIndex is recovered by looking up
     * selectedFeed with indexOf, which relies on PulseFeed equality. If the feed is no longer in
     * the list, the old index is kept.
     */
    public void showList(List<PulseFeed> feeds, HashMap<String, CommentCount> commentCountHashMap) {
        hideProgress();
        stopClocks();
        adapter = new MessagingAdapter(context, feeds, commentCountHashMap);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(feedClickListener);
        if (selectedFeed != null) {
            int index = feeds.indexOf(selectedFeed);
            if (index != -1) {
                selectedIndex = index;
            }
        }
    }

    /**
     * Replaces whatever sits in msg_content with a new MessagingFragment. Committing while
     * allowing state loss avoids an exception if the state has already been saved.
     */
    private void openFeed(PulseFeed pulseFeed, int position) {
        if (isAdded()) {
            MessagingFragment messagingFragment =
                    MessagingFragment.newNavInstance(pulseFeed, true);
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.msg_content, messagingFragment, "MESSAGING_FRAGMENT_TAG");
            fragmentTransaction.commitAllowingStateLoss();
            selectedFeed = pulseFeed;
            // A position of -1 opens the feed without changing the adapter's highlighted row.
            if (position != -1) {
                adapter.setSelectedPosition(position);
                selectedIndex = position;
            }
            if (titleView != null) {
                titleView.setText(pulseFeed.getFeedTitle());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1111: {
                refresh(false);
                break;
            }
            // This only updates the filter and clearData. Android delivers activity results before
            // onResume, and onResume then refetches using the new range.
            case 2222: {
                applyDatePickerResult(resultCode, data);
                clearData = true;
                break;
            }
        }
    }

    /**
     * Resets every child to the idle style and then highlights index pos. Every child of the
     * container must be a TextView with a GradientDrawable background, or the casts throw.
     */
    private void selectTab(int pos) {
        for (int i = 0; i < toggleContainer.getChildCount(); i++) {
            TextView tvToggle = (TextView) toggleContainer.getChildAt(i);
            GradientDrawable shapeDrawable = (GradientDrawable) tvToggle.getBackground();
            shapeDrawable.setColor(ThemeStyler.getInstance().getColor("HEADER_COLOR"));
            shapeDrawable.setStroke(AppUtils.dpToPx(2), ContextCompat.getColor(context, R.color.transparent));
            tvToggle.setTextColor(ThemeStyler.getInstance().getColor("HEADER_TEXT_COLOR"));
            tvToggle.setTypeface(null, Typeface.NORMAL);
        }
        View nView = toggleContainer.getChildAt(pos);
        highlightToggle(nView);
    }

    /**
     * Inverts the idle colours: the fill takes the header text colour and the text takes the
     * header colour.
     */
    public void highlightToggle(View mView) {
        GradientDrawable backgroundDrawable = (GradientDrawable) mView.getBackground();
        backgroundDrawable.setColor(ThemeStyler.getInstance().getColor("HEADER_TEXT_COLOR"));
        TextView selectedTV = (TextView) mView;
        selectedTV.setTextColor(ThemeStyler.getInstance().getColor("HEADER_COLOR"));
    }

    /**
     * Converts two yyyyMMdd strings into the app's display format, joined by " - ". An empty input
     * or a parse failure blanks the label instead of throwing.
     */
    private void showDateRange(String fromDateStr, String toDateStr) {
        if (!TextUtils.isEmpty(fromDateStr) && !TextUtils.isEmpty(toDateStr)) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                DateFormat defaultDateFormat = AppUtils.getDateFormat();
                Date fromDate = sdf.parse(fromDateStr);
                Date toDate = sdf.parse(toDateStr);
                String dateStr = String.format("%s - %s", defaultDateFormat.format(fromDate),
                        defaultDateFormat.format(toDate));
                dateRangeView.setText(dateStr);
            } catch (Exception ex) {
                dateRangeView.setText("");
            }
        } else {
            dateRangeView.setText("");
        }
    }

    /**
     * Seeds the picker with the current range. If either date is null or unparseable, the
     * resulting exception is caught and both ends default to today. The filter's period type is
     * sent too, so the picker can reopen in the same mode.
     */
    private void openDatePicker() {
        Intent intent = new Intent(context, DatePickerActivity.class);
        Bundle args = new Bundle();
        Date startDate;
        Date endDate;
        SimpleDateFormat dbDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        try {
            startDate = dbDateFormat.parse(this.fromDate);
            endDate = dbDateFormat.parse(this.toDate);
            args.putSerializable("FROM_DATE", startDate);
            args.putSerializable("TO_DATE", endDate);
        } catch (Exception ex) {
            args.putSerializable("FROM_DATE", new Date());
            args.putSerializable("TO_DATE", new Date());
        }
        args.putSerializable("INTENT_KEY", "MSG_KEY");
        args.putSerializable("SEL_FISCAL_DATA_Y_P_W", filter.feedFilterType);
        intent.putExtras(args);
        startActivityForResult(intent, 2222);
    }

    /**
     * Only a RESULT_OK result with extras changes anything. The period type is applied on its own,
     * but the date range is replaced only when both dates came back; one date alone is ignored.
     */
    private void applyDatePickerResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            Bundle extras = data.getExtras();
            Date startDate = null;
            Date endDate = null;
            if (extras != null) {
                if (extras.containsKey("FROM_DATE")) {
                    startDate = (Date) extras.getSerializable("FROM_DATE");
                }
                if (extras.containsKey("TO_DATE")) {
                    endDate = (Date) extras.getSerializable("TO_DATE");
                }
                if (extras.containsKey("SEL_FISCAL_DATA_Y_P_W")) {
                    String data_y_p_w = extras.getString("SEL_FISCAL_DATA_Y_P_W");
                    filter.feedFilterType = data_y_p_w;
                }

            }
            if (startDate != null && endDate != null) {
                filter.dateRange = AppUtils.getDateRange(startDate, endDate);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fetchList(NavMessageFetchEvent event) {
        clearData = false;
        showList(event.getPulseFeeds(), event.getCountDataMap());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeedFetchEvent(FetchProjectComment event) {
        if (!event.isForComment() && event.isForReplyAll()) {
            if (event.isShowProgress())
                showProgress("");
            else {
                hideProgress();
                if (AppUtils.isEmptyList(event.getProjects())) {
                    AppUtils.showToastResource(context, R.string.NO_MSG_TO_REPLY);
                } else {
                    ArrayList cmntData = new ArrayList<>(event.getProjects());
                    Intent intent = new Intent(context, AddMessageActivity.class);
                    intent.putExtra(context.getString(R.string.mwconfig_feed_details), event.getRspPulseFeed());
                    intent.putExtra(context.getString(R.string.mwconfig_comment_data), cmntData);
                    intent.putExtra(context.getString(R.string.mwconfig_is_reply), true);
                    intent.putExtra(context.getString(R.string.mwconfig_is_reply_all), true);
                    startActivity(intent);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateList(UpdateMessageEvent event) {
        refresh(true);
    }
}
