package com.valmeza.android.storemanager.roster;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import android.app.Dialog;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.login.RSMLoginActivity;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storemanager.roster.phone.RSMRosterOperationActivity;
import com.valmeza.android.storemanager.roster.phone.RSMRostersDetailsTabActivity;
import com.valmeza.android.testsupport.StandIn;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.google.android.material.tabs.TabLayout;

import standin.server.StandInServer;

/** The way to the roster, new-hire and delegation screens: signed in, the landing, a drawer row. */
public final class RosterScreens {
    private RosterScreens() {
    }

    /** The landing after the manager signs in (as LandingTest reaches it). */
    public static RSMLandingActivity landing(StandInServer server) {
        Application app = RuntimeEnvironment.getApplication();
        String token = StandIn.signIn(server, "0017700101", "mgr101");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("INTEGRATE_MYWORK", true).commit();
        TempDataStore.getInstance().putString("SELECTED_LANG_CODE", "en_US");
        TempDataStore.getInstance().putString("AUTH_TOKEN", token);
        Robolectric.buildActivity(RSMLoginActivity.class, new Intent(app, RSMLoginActivity.class)).setup();
        return StandIn.landed(StandIn.next(RSMLandingActivity.class));
    }

    /** Clicks the drawer row with this label and returns the module's top screen once it shows. */
    public static Fragment open(RSMLandingActivity landing, int label) {
        ListView drawer = landing.findViewById(R.id.lv_drawer);
        String text = landing.getString(label);
        for (int i = 0; i < drawer.getCount(); i++) {
            if (text.equals(drawer.getItemAtPosition(i))) {
                shadowOf(drawer).performItemClick(i);
                shadowOf(Looper.getMainLooper()).idle();
                return landing.getSupportFragmentManager().findFragmentById(R.id.containerView);
            }
        }
        throw new AssertionError("no drawer row " + text);
    }

    /** The texts of a list's rows (each row's text views, joined by a space), once laid out. */
    public static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1280, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(text(list.getChildAt(i)).trim());
        return rows;
    }

    /** The texts of a view and the views in it, joined by a space. */
    public static String text(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText() + " ";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view and lets the main thread run what the click posted (ButterKnife lets the next click through then). */
    public static void click(View v) {
        v.performClick();
        idle();
    }

    /** The phone roster's list, loaded. */
    public static RecyclerView phoneRoster(RSMLandingActivity landing) {
        Fragment roster = open(landing, R.string.ROSTER);
        RecyclerView list = roster.getView().findViewById(R.id.associate_list);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // the roster's context (code lists, weeks) that the details screens read has come too
        StandIn.await(() -> TempDataStore.getInstance().getObject(new TypeToken<String>() {
        }.getType(), "ROSTER_CONTEXT_DATA") != null);
        rows(list);
        return list;
    }

    /** An associate's details on a phone: the roster row with this name tapped. */
    public static RSMRostersDetailsTabActivity phoneDetails(RSMLandingActivity landing, String name) {
        RecyclerView list = phoneRoster(landing);
        click(row(list, name));
        return StandIn.next(RSMRostersDetailsTabActivity.class);
    }

    /** A details tab behind the phone's "more" button, opened from its action sheet. */
    public static RSMRosterOperationActivity phoneTab(RSMRostersDetailsTabActivity details, int title) {
        click(details.findViewById(R.id.ibMoreTabs));
        click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), details.getString(title)));
        return StandIn.next(RSMRosterOperationActivity.class);
    }

    /** An associate's details on a tablet: the roster row with this name tapped. */
    public static RSMRosterAssociateActivity tabletDetails(RSMLandingActivity landing, String name) {
        Fragment roster = open(landing, R.string.ROSTER);
        RecyclerView list = roster.getView().findViewById(R.id.roster_groups_recycler);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        rows(list);
        click(row(list, name).findViewById(R.id.mainLL));
        return StandIn.next(RSMRosterAssociateActivity.class);
    }

    /** Selects the tablet details tab with this title and returns the view it shows. */
    public static View tabletTab(RSMRosterAssociateActivity details, int title) {
        TabLayout tabs = details.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (details.getString(title).equals(text(tabs.getTabAt(i).getCustomView()).trim())) {
                tabs.getTabAt(i).select();
                idle();
                return layout(details.findViewById(android.R.id.content));
            }
        }
        throw new AssertionError("no tab " + details.getString(title));
    }

    /** The row of a list whose text starts with this. */
    public static View row(RecyclerView list, String start) {
        rows(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).trim().startsWith(start)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + start + " in " + rows(list));
    }

    /** Lays a screen out as a tablet-size window would. */
    public static View layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1280, v.getMeasuredHeight());
        return v;
    }

    /** The first shown view whose text is this. */
    public static View withText(View root, String text) {
        View found = find(root, text);
        if (found == null) throw new AssertionError("nothing shows " + text + " in " + text(root));
        return found;
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The text of the dialog shown last (AlertDialogHelper's, or a platform one). */
    public static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? "" : text(d.getWindow().getDecorView());
    }

    /** Picks the entry with this text (or starting with it) in the drop-down shown last: the row's own click, or the list's item click. */
    public static void choose(String text) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = layout(popup.getContentView());
        View v = find(content, text);
        if (v == null) v = startingWith(content, text);
        if (v == null) throw new AssertionError("no entry " + text + " in " + text(content));
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof ListView)) v = (View) v.getParent();
        if (v.hasOnClickListeners()) {
            click(v);
        } else {
            ListView list = (ListView) v.getParent();
            shadowOf(list).performItemClick(list.getPositionForView(v));
            idle();
        }
    }

    private static View startingWith(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = startingWith(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }


    /** The texts of every dialog shown so far, oldest first. */
    public static String dialogsText() {
        StringBuilder b = new StringBuilder();
        for (Dialog d : ShadowDialog.getShownDialogs()) b.append(text(d.getWindow().getDecorView())).append('|');
        return b.toString();
    }
}
