/*
 * Brings the app up to the landing as a signed-in manager, and lists the rows of a RecyclerView
 * for tests that check whole lists. landing signs in at the StandIn server, grants storage
 * permissions, stores the language and token, and builds RSMLoginActivity; open then taps a drawer
 * row by its label.
 */
package com.valmeza.android.storemanager.mystore;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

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

import standin.server.StandInServer;

/** The manager signed in (StandIn.signIn) and through RSMLoginActivity on the landing, as LandingTest reaches it. */
public final class SignedIn {
    /**
     * There are only static helpers, so the class has no instances.
     */
    private SignedIn() {
    }

    public static RSMLandingActivity landing(StandInServer server) {
        Application app = RuntimeEnvironment.getApplication();
        // The token the server returns is stored below as AUTH_TOKEN, so the login activity starts
        // with that session.
        String token = StandIn.signIn(server, "0017700101", "mgr101");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        TempDataStore.getInstance().putString("SELECTED_LANG_CODE", "en_US");
        TempDataStore.getInstance().putString("AUTH_TOKEN", token);
        // setup runs the login activity through its lifecycle; the landing it starts is then taken
        // from StandIn.next.
        Robolectric.buildActivity(RSMLoginActivity.class, new Intent(app, RSMLoginActivity.class)).setup();
        return StandIn.next(RSMLandingActivity.class);
    }

    /** Taps the drawer row with this label and returns the screen it puts in the container. */
    public static Fragment open(RSMLandingActivity landing, int label) {
        ListView drawer = landing.findViewById(R.id.lv_drawer);
        String text = landing.getString(label);
        for (int i = 0; i < drawer.getCount(); i++) {
            // Matching is against the row's item, so this label must equal the drawer text exactly
            // in the current language.
            if (text.equals(drawer.getItemAtPosition(i))) {
                shadowOf(drawer).performItemClick(i);
                shadowOf(Looper.getMainLooper()).idle();
                return landing.getSupportFragmentManager().findFragmentById(R.id.containerView);
            }
        }
        throw new AssertionError("no drawer row " + text);
    }

    /** Every row of a list as its adapter shows it, laid out or scrolled away. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static List<View> rows(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        // A null adapter gives an empty list. Each item is created and bound apart from the list's
        // layout, so rows off screen are included.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }
}
