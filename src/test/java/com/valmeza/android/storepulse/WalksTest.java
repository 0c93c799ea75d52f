/*
 * Tests the store walk screen reached from the landing screen's more menu: its tab lists, starting
 * a walk from the toolbar, scheduling one for another store and user, previewing a walk type, and
 * a walk's lock. The helpers tab, names and walk read a page's visible list and the server's
 * "walks" array in "myworkforms.json", so tests assert both what the user sees and what the server
 * stored. Each search-backed field of the new walk screen is answered through pick, which opens a
 * SearchActivity and returns its choice with StandIn.returnResult.
 */
package com.valmeza.android.storepulse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.components.activities.FormDetailsActivity;
import com.valmeza.android.components.activities.LandingActivity;
import com.valmeza.android.components.activities.ResponderActivity;
import com.valmeza.android.components.activities.SearchActivity;
import com.valmeza.android.components.activities.StartWalkActivity;
import com.valmeza.android.components.activities.SurveyHolderActivity;
import com.valmeza.android.components.activities.WalkPreviewActivity;
import com.valmeza.android.testsupport.StandIn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** Job 119: store walks listed, started, scheduled for another store, previewed; a walk's lock. */
@RunWith(RobolectricTestRunner.class)
public class WalksTest {
    /**
     * Kept so tests can look up walks the server stored.
     */
    private StandInServer server;
    /**
     * The tabbed walk screen that every test starts from.
     */
    private SurveyHolderActivity walks;

    @Before
    public void signedIn() throws Exception {
        server = StandIn.start();
        LandingActivity mywork = Surveys.mywork(server);
        Surveys.more(mywork, R.string.STORE_WALK);
        walks = StandIn.next(SurveyHolderActivity.class);
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    /**
     * Finds the page titled with the given string and waits until its list holds at least one row,
     * so it suits only tabs whose data has rows.
     */
    private RecyclerView tab(int title) {
        View page = Surveys.page(walks.findViewById(R.id.container), walks.getString(title)).getView();
        RecyclerView list = page.findViewById(R.id.formList);
        MyWork.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    /**
     * Row titles in the order the list shows them, so tests can compare whole lists with equals.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (View row : MyWork.rows(list)) names.add(MyWork.text(row, R.id.tvModelName));
        return names;
    }

    /**
     * First stored walk with that exact walkName, or null when none has it.
     */
    private JsonObject walk(String name) {
        for (JsonElement e : server.store().seed("myworkforms.json").getAsJsonArray("walks")) {
            if (e.getAsJsonObject().get("walkName").getAsString().equals(name)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The new walk screen of the tab shown, from the toolbar's add button. */
    private StartWalkActivity newWalk() {
        // Waits until the first toolbar button's scale drops below 1 before tapping the second
        // button, which opens the new walk screen.
        MyWork.await(() -> walks.findViewById(R.id.ibUtilityBtn1).getScaleX() < 1f);
        walks.findViewById(R.id.ibUtilityBtn2).performClick();
        StartWalkActivity start = StandIn.next(StartWalkActivity.class);
        // Walk types are loading while the progress bar shows; picking before it hides would meet
        // an unfilled list.
        MyWork.await(() -> start.findViewById(R.id.walkTypeProgressBar).getVisibility() != View.VISIBLE);
        return start;
    }

    /** Picks a row of one of the new walk screen's lists (walk types, stores, users). */
    private static void pick(StartWalkActivity start, int field, String name) {
        start.findViewById(field).performClick();
        SearchActivity search = StandIn.next(SearchActivity.class);
        // Walk type rows carry their name in tvModelName, store and user rows in tvTitle, so the
        // field decides which view is matched.
        MyWork.click((RecyclerView) search.findViewById(R.id.resultList), field == R.id.viewWalkType ? R.id.tvModelName : R.id.tvTitle, name);
        StandIn.returnResult(start, search);
    }

    @Test
    public void walkIsStartedAndAnswered() {
        // The two seeded walks, in this order.
        assertEquals(Arrays.asList("Monday opening walk", "District visit"), names(tab(R.string.MY_WALKS)));
        StartWalkActivity start = newWalk();

        // no walk type, then one already in progress in the store
        start.findViewById(R.id.btnStart).performClick();
        // Starting with no walk type chosen is refused with WALK_TYPE_ERR.
        MyWork.await(() -> ShadowToast.showedToast(start.getString(R.string.WALK_TYPE_ERR)));
        pick(start, R.id.viewWalkType, "Store opening walk");
        // Picking a type fills the store field with store 101, and starting waits for that.
        MyWork.await(() -> "Stand-in Store 101".equals(MyWork.text(start, R.id.tvStore)));
        start.findViewById(R.id.btnStart).performClick();
        // The dialog is found as the latest one shown and matched by its text.
        MyWork.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && Surveys.shows(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "A Store opening walk is already in progress in this store."));
        // The positive button closes the dialog and leaves the new walk screen open for another
        // try.
        MyWork.alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        pick(start, R.id.viewWalkType, "District visit");
        MyWork.await(() -> "Stand-in Store 101".equals(MyWork.text(start, R.id.tvStore)));
        start.findViewById(R.id.btnStart).performClick();
        // A type not yet in progress starts straight into the responder, which shows two
        // questions.
        ResponderActivity responder = MyWork.next(ResponderActivity.class);
        RecyclerView questions = responder.findViewById(R.id.questionList);
        MyWork.await(() -> questions.getAdapter() != null && questions.getAdapter().getItemCount() == 2);
        JsonObject started = null;
        // Keeps the last walk with model "W21" and category "A", the started one; it stays null if
        // none matches.
        for (JsonElement e : server.store().seed("myworkforms.json").getAsJsonArray("walks")) {
            if ("W21".equals(e.getAsJsonObject().get("modelId").getAsString()) && "A".equals(e.getAsJsonObject().get("scheduleCategory").getAsString())) started = e.getAsJsonObject();
        }
        assertEquals("In progress", started.get("status").getAsString());
        assertEquals("0101", started.get("assignUnit").getAsString());
        // Back on My walks, the list grows from two walks to three.
        RecyclerView list = tab(R.string.MY_WALKS);
        MyWork.await(() -> names(list).size() == 3);
    }

    @Test
    public void walkIsScheduledForAnotherStore() {
        // The For others tab holds one seeded walk.
        RecyclerView list = tab(R.string.FOR_OTHERS);
        assertEquals(Arrays.asList("Store 102 opening walk"), names(list));
        StartWalkActivity start = newWalk();
        pick(start, R.id.viewWalkType, "District visit");
        // Stores load after the type is picked, so the store pick waits for that progress bar.
        MyWork.await(() -> start.findViewById(R.id.storeProgressBar).getVisibility() != View.VISIBLE);
        pick(start, R.id.viewStore, "Stand-in Store 102");
        // Choosing store 102 fills the profile field, then users load; each step is waited for in
        // turn.
        MyWork.await(() -> "Store Manager - Front End".equals(MyWork.text(start, R.id.tvProfile)));
        MyWork.await(() -> start.findViewById(R.id.userProgressBar).getVisibility() != View.VISIBLE);
        pick(start, R.id.userView, "Riley Chen");
        start.findViewById(R.id.btnStart).performClick();
        // Scheduling for another user finishes the new walk screen instead of opening the
        // responder.
        MyWork.await(start::isFinishing);

        JsonObject scheduled = walk("District visit");
        // Overwrites the name lookup with the last "W21" walk at unit "0102": the scheduled one,
        // stored with the picked user's id "mgr102" and category "S", where the started walk has
        // "A".
        for (JsonElement e : server.store().seed("myworkforms.json").getAsJsonArray("walks")) {
            if ("0102".equals(e.getAsJsonObject().get("assignUnit").getAsString()) && "W21".equals(e.getAsJsonObject().get("modelId").getAsString())) scheduled = e.getAsJsonObject();
        }
        assertEquals("mgr102", scheduled.get("userId").getAsString());
        assertEquals("S", scheduled.get("scheduleCategory").getAsString());
        // The For others list updates to include the scheduled walk.
        MyWork.await(() -> names(list).contains("District visit"));
    }

    @Test
    public void walkTypeIsPreviewed() {
        tab(R.string.MY_WALKS);
        StartWalkActivity start = newWalk();
        start.findViewById(R.id.viewWalkType).performClick();
        SearchActivity search = StandIn.next(SearchActivity.class);
        RecyclerView types = search.findViewById(R.id.resultList);
        // Tapping the first type row's preview image opens the preview without choosing that type.
        MyWork.rows(types).get(0).findViewById(R.id.preview_image).performClick();
        WalkPreviewActivity preview = StandIn.next(WalkPreviewActivity.class);
        RecyclerView questions = preview.findViewById(R.id.questionList);
        MyWork.await(() -> questions != null && questions.getAdapter() != null && questions.getAdapter().getItemCount() == 2);
        // The second question row is checked by its text.
        assertEquals("Are the shelves faced?", MyWork.text(MyWork.rows(questions).get(1), R.id.tvQuestionText));
    }

    /** A profile-based walk is locked to the user who answers it; another user's lock refuses. */
    @Test
    public void walkIsLockedToAnswerIt() {
        RecyclerView list = tab(R.string.MY_WALKS);
        // "District visit" is held by "dm001", so confirming the edit page shows that toast and
        // opens no responder.
        MyWork.click(list, R.id.tvModelName, "District visit");
        FormDetailsActivity details = StandIn.next(FormDetailsActivity.class);
        View edit = Surveys.page(details.findViewById(R.id.pager), details.getString(R.string.EDIT)).getView();
        MyWork.await(() -> edit.findViewById(R.id.confirm_ok).isEnabled());
        edit.findViewById(R.id.confirm_ok).performClick();
        MyWork.await(() -> ShadowToast.showedToast("This walk is being answered by dm001."));
        // Closes the refused details screen before opening the next walk from the same list.
        details.finish();

        MyWork.click(list, R.id.tvModelName, "Monday opening walk");
        FormDetailsActivity mine = StandIn.next(FormDetailsActivity.class);
        View edit2 = Surveys.page(mine.findViewById(R.id.pager), mine.getString(R.string.EDIT)).getView();
        MyWork.await(() -> edit2.findViewById(R.id.confirm_ok).isEnabled());
        edit2.findViewById(R.id.confirm_ok).performClick();
        ResponderActivity responder = MyWork.next(ResponderActivity.class);
        // Opening an unlocked walk records the lock on the server as "mgr101" by the time the
        // responder opens.
        assertEquals("mgr101", walk("Monday opening walk").get("lockedBy").getAsString());
        RecyclerView questions = responder.findViewById(R.id.questionList);
        // The responder still loads the walk's two questions after taking the lock.
        MyWork.await(() -> questions.getAdapter() != null && questions.getAdapter().getItemCount() == 2);
    }
}
