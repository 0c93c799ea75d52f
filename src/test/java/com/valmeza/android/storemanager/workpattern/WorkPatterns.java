/*
 * Helpers that sign in, navigate and act on views the way the tests need. Most actions call idle
 * afterwards, running the main looper's queued work, such as fragment transactions, layout and
 * click guards, before the views are read again. Lookups go by the text shown: find walks visible
 * views depth first and scrolls RecyclerViews only when a plain search fails, and awaitText, click
 * and texts build on it. pick, tab and dialog reach popups, tabbed pages and dialogs. template,
 * day and ymd give the server data and date values that tests compare.
 */
package com.valmeza.android.storemanager.workpattern;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.login.RSMLoginActivity;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.workpattern.template_calendar.model.CalendarSelection;
import com.valmeza.android.testsupport.StandIn;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/** The work-pattern screens as the manager reaches them: signed in, from the landing's drawer. */
final class WorkPatterns {
    private WorkPatterns() {
    }

    /** Signs in and opens the landing that RSMLoginActivity starts. */
    static RSMLandingActivity landing(StandInServer server) {
        Application app = RuntimeEnvironment.getApplication();
        // The token from signing in is handed to the app through TempDataStore below.
        String token = StandIn.signIn(server, "0017700101", "mgr101");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The preference and TempDataStore values are written before the login screen is built, so
        // they are in place when setup() runs its lifecycle.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("INTEGRATE_MYWORK", true).commit();
        TempDataStore.getInstance().putString("SELECTED_LANG_CODE", "en_US");
        TempDataStore.getInstance().putString("AUTH_TOKEN", token);
        // setup() takes the login activity through its lifecycle; the landing it starts is then
        // returned by StandIn.next.
        Robolectric.buildActivity(RSMLoginActivity.class, new Intent(app, RSMLoginActivity.class)).setup();
        return StandIn.landed(StandIn.next(RSMLandingActivity.class));
    }

    /** The drawer's Work patterns row: the associate template screen. */
    static Fragment openWorkPatterns(RSMLandingActivity landing) {
        ListView drawer = landing.findViewById(R.id.lv_drawer);
        // Every row matching the Work patterns label is clicked, since the loop has no early exit.
        for (int i = 0; i < drawer.getCount(); i++) {
            if (landing.getString(R.string.WORK_PATTERNS).equals(drawer.getItemAtPosition(i))) {
                shadowOf(drawer).performItemClick(i);
            }
        }
        // shown idles first, so the fragment switched in by the click is the one returned.
        return shown(landing);
    }

    /** Picks a row of the functions drop-down (RSMFunctionDropDown) of the screen shown. */
    static Fragment function(RSMLandingActivity landing, int row) {
        // Opens the functions drop-down, which is shown as a fragment tagged "dialog".
        tap(shown(landing).getView().findViewById(R.id.tv_fuctions));
        RSMFunctionDropDown dropDown = (RSMFunctionDropDown) landing.getSupportFragmentManager().findFragmentByTag("dialog");
        // A plain performClick with no idle, since shown idles before it reads the container.
        dropDown.getView().findViewById(row).performClick();
        return shown(landing);
    }

    static Fragment shown(RSMLandingActivity landing) {
        // Without idle, a pending transaction would still leave the previous fragment in
        // containerView.
        idle();
        return landing.getSupportFragmentManager().findFragmentById(R.id.containerView);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the TextViews shown under the view, in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Views that are INVISIBLE or GONE are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons and EditTexts are TextViews too, so their text is collected as well; a view's
        // own text comes before its children's.
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** The server's template of the given collection and number. */
    static JsonObject template(StandInServer server, String collection, int number) {
        for (JsonElement e : server.store().seed("workpattern.json").getAsJsonArray(collection)) {
            // Returns the first template with that templateNo, or null when none matches.
            if (e.getAsJsonObject().get("templateNo").getAsInt() == number) return e.getAsJsonObject();
        }
        return null;
    }

    /** Picks the item from the drop-down the field opens (DropDownPopup: one item, TaskSelectPopup: each item). */
    static void pick(View field, String... items) {
        tap(field);
        // The drop-down is the newest popup window, and its list has the id dropDownList.
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.dropDownList);
        for (String item : items) {
            int position = -1;
            // The scan has no break, so when several rows match, the last one wins.
            for (int i = 0; i < list.getCount(); i++) {
                Object row = list.getAdapter().getItem(i);
                // CalendarSelection rows match by their description, and all other rows by their
                // string form.
                String text = row instanceof CalendarSelection ? ((CalendarSelection) row).getDescription() : String.valueOf(row);
                if (item.equals(text)) position = i;
            }
            // Throwing AssertionError lets callers such as pickWhenOffered catch it and retry.
            if (position < 0) throw new AssertionError(item + " is not offered");
            if (list.getAdapter().getItem(position) instanceof CalendarSelection) {
                // CalendarSelection rows are clicked through the listItem of a row view built with
                // getView, not by a list item click.
                list.getAdapter().getView(position, null, list).findViewById(R.id.listItem).performClick();
            } else {
                // Other rows get a list item click, with the position also used as the id.
                list.performItemClick(null, position, position);
            }
        }
        // All items are clicked in the same popup list before the single idle.
        idle();
    }

    /** Clicks the view as a finger does: ButterKnife's click guard opens again once the looper runs. */
    static void tap(View view) {
        view.performClick();
        idle();
    }

    /** Clicks the row (the nearest view that listens for clicks) that shows the text. */
    static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) throw new AssertionError(text + " is not shown in " + texts(root));
        while (!view.hasOnClickListeners() && !(view instanceof CompoundButton)) view = (View) view.getParent();
        tap(view);
    }

    /** The view that shows the text; lists are scrolled through, as a user does, when it is not in sight. */
    static View find(View view, String text) {
        // The plain pass runs first, so a text already in sight is found without moving any list.
        View found = find(view, text, false);
        return found != null ? found : find(view, text, true);
    }

    private static View find(View view, String text, boolean scroll) {
        if (view.getVisibility() != View.VISIBLE) return null;
        // Matches the whole text exactly.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (!(view instanceof ViewGroup)) return null;
        View found = findInChildren((ViewGroup) view, text, scroll);
        // Only on the scrolling pass, and only after the children drawn now have failed, each
        // adapter position is scrolled into view in turn.
        if (found == null && scroll && view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; found == null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                // idle lays out the rows scrolled in before their children are searched.
                idle();
                // Searching with scroll false here keeps nested lists from being scrolled at each
                // step.
                found = findInChildren(list, text, false);
            }
        }
        return found;
    }

    private static View findInChildren(ViewGroup group, String text, boolean scroll) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = find(group.getChildAt(i), text, scroll);
            if (found != null) return found;
        }
        return null;
    }

    /** Waits until the view shows the text. */
    static void awaitText(View root, String text) {
        try {
            // On timeout, the error is thrown again with every visible text, showing what was on
            // screen.
            StandIn.await(() -> find(root, text) != null);
        } catch (AssertionError e) {
            throw new AssertionError(text + " is not shown in " + texts(root), e);
        }
    }

    /** The texts of the dialog shown last. */
    static List<String> dialog() {
        // Reads the latest dialog's whole window, so any title and button texts are included.
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Selects the tab with the label (once the screen has built its tabs) and returns its page. */
    static Fragment tab(Activity activity, int label) {
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // A one-element array, so that the lambda can store the index it finds.
        int[] index = {-1};
        try {
            // Tabs may be added after the screen opens, so the label is looked up again until it
            // is present.
            StandIn.await(() -> (index[0] = tabIndex(tabs, activity.getString(label))) >= 0);
        } catch (AssertionError e) {
            throw new AssertionError(activity.getString(label) + " is not a tab", e);
        }
        tabs.getTabAt(index[0]).select();
        idle();
        ViewPager pager = pager(activity.getWindow().getDecorView());
        // The first ViewPager in the window, found depth first, is taken to hold the tab pages,
        // and its adapter's getItem gives the page at that index.
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(index[0]);
    }

    private static int tabIndex(TabLayout tabs, String label) {
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Labels are read from each tab's custom view.
            TextView title = tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_title);
            if (label.equals(title.getText().toString())) return i;
        }
        return -1;
    }

    private static ViewPager pager(View view) {
        if (view instanceof ViewPager) return (ViewPager) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = pager(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The current week's first day plus the days, in the given date pattern. */
    static String day(int daysFromWeekStart, String pattern) {
        Calendar day = Calendar.getInstance();
        // The week start comes from CommonUtils.startOfWeek, so day(0) is the app's own first day
        // of this week, and negative values go back.
        day.setTime(CommonUtils.startOfWeek(new Date()));
        day.add(Calendar.DAY_OF_YEAR, daysFromWeekStart);
        // Locale.US keeps the formatted text the same whatever the device locale is.
        return new SimpleDateFormat(pattern, Locale.US).format(day.getTime());
    }

    static int ymd(int daysFromWeekStart) {
        // For example, ymd(7) is the same weekday a week later, given as an int of yyyyMMdd
        // digits, which orders the same way as the dates.
        return Integer.parseInt(day(daysFromWeekStart, "yyyyMMdd"));
    }
}
