package com.valmeza.android.storemanager.preplan;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.login.RSMLoginActivity;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.testsupport.StandIn;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import standin.server.StandInServer;

/**
 * The landing a signed-in manager reaches (RSMLoginActivity -> RSMLandingActivity, as LandingTest
 * reaches it), the drawer rows of the pre-plan, forecast and workload modules, and the texts of
 * list rows.
 */
public final class ManagerLanding {
    private ManagerLanding() {
    }

    private static StandInServer server;

    public static RSMLandingActivity open(StandInServer server) {
        ManagerLanding.server = server;
        Application app = RuntimeEnvironment.getApplication();
        String token = StandIn.signIn(server, "0017700101", "mgr101");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("INTEGRATE_MYWORK", false).commit();
        TempDataStore.getInstance().putString("SELECTED_LANG_CODE", "en_US");
        TempDataStore.getInstance().putString("AUTH_TOKEN", token);
        Robolectric.buildActivity(RSMLoginActivity.class, new Intent(app, RSMLoginActivity.class)).setup();
        return StandIn.landed(StandIn.next(RSMLandingActivity.class));
    }

    /** Taps the drawer row with this label and returns the module's top screen once shown. */
    public static Fragment module(RSMLandingActivity landing, int label) {
        ListView drawer = landing.findViewById(R.id.lv_drawer);
        for (int i = 0; i < drawer.getCount(); i++) {
            if (landing.getString(label).equals(drawer.getItemAtPosition(i))) {
                shadowOf(drawer).performItemClick(i);
                shadowOf(Looper.getMainLooper()).idle();
                return landing.getSupportFragmentManager().findFragmentById(R.id.containerView);
            }
        }
        throw new AssertionError("no drawer row " + landing.getString(label));
    }

    /** The screen the caller starts next, shown while the caller is paused (as Android does). */
    public static <T extends Activity> T next(Activity caller, Class<T> screen) {
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(caller);
        return StandIn.next(screen);
    }

    /** Back from a screen once it finished itself: its result to the caller, which resumes. */
    public static void back(Activity caller, Activity finished) {
        try {
            StandIn.await(finished::isFinishing);
        } catch (AssertionError e) {
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            throw new AssertionError(finished.getClass().getSimpleName() + " stays open; dialog: "
                    + (dialog != null && dialog.isShowing() ? message() : "none") + "; requests: " + server.requests(), e);
        }
        StandIn.returnResult(caller, finished);
        ReflectionHelpers.callInstanceMethod(Activity.class, caller, "performResume",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "back"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the item with this text in the drop-down list that is showing (once it shows). */
    public static void pick(String item) {
        ListView[] list = new ListView[1];
        int[] at = {-1};
        try {
            StandIn.await(() -> {
                list[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.dropDownList);
                for (int i = 0; i < list[0].getCount(); i++) {
                    View row = list[0].getAdapter().getView(i, null, list[0]);
                    if (texts(row).contains(item + "|")) at[0] = i;
                }
                return at[0] >= 0;
            });
        } catch (AssertionError e) {
            throw new AssertionError("no item " + item, e);
        }
        if (list[0].getOnItemClickListener() != null) {
            shadowOf(list[0]).performItemClick(at[0]);
        } else {
            // a selection list: its rows take the taps
            list[0].getAdapter().getView(at[0], null, list[0]).findViewById(R.id.listItem).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the view out on a large screen, as a shown screen is laid out, so lists bind their rows. */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1200, view.getMeasuredHeight());
    }

    /** The day cell (0 the week's first day .. 6) of the first row showing this text, laid out as the list shows it. */
    public static View cell(RecyclerView list, String rowText, int day) {
        layout(list);
        int id = list.getResources().getIdentifier("day" + (day + 1) + "_parent_ll", "id", list.getContext().getPackageName());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(rowText)) return row.findViewById(id);
        }
        throw new AssertionError("no row " + rowText + " in " + rows(list));
    }

    /** Taps the view, then lets the main thread run (ButterKnife's click debounce opens again). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the positive button of the dialog on top. */
    public static void confirm() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        View button = dialog instanceof android.app.AlertDialog
                ? ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the dialog on top (the app's alert helper or an alert dialog). */
    public static String message() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(R.id.tvMessage);
        if (message == null) message = dialog.findViewById(android.R.id.message);
        return message.getText().toString();
    }

    /** The view with this id in the shown fragment of this class (tab pages share ids). */
    public static View view(androidx.fragment.app.FragmentActivity screen, Class<? extends Fragment> page, int id) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f) && f.getView() != null) return f.getView().findViewById(id);
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    /** The view of the list's row at this position, laid out as the list shows it. */
    public static View row(RecyclerView list, int position) {
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The view of the first list row showing this text, laid out as the list shows it. */
    public static View row(RecyclerView list, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text + " in " + rows(list) + " (" + list.getChildCount() + " laid out, " + list.getMeasuredHeight() + " high, attached " + list.isAttachedToWindow() + ")");
    }

    /** Each row of the list as the texts its bound view shows (shown views only), joined by "|". */
    public static List<String> rows(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(texts(holder.itemView));
        }
        return rows;
    }

    /** The texts of the shown text views under the view, in layout order, joined by "|". */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
