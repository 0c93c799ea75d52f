/*
 * Drives the add-task form through Robolectric: before each test the More menu's Add task entry
 * opens the type list, Price check is picked, and the test waits until the form shows its title
 * and store rows. Helpers find form rows by a contained view id or by their title text, open the
 * assignee and store pickers, tick entries, and hand each picker's result back to the form with
 * StandIn.returnResult. Tests then save and check the toast, the mandatory-field alerts, or the
 * adHocProjects array in the server's seeded myworkforms.json.
 */
package com.valmeza.android.storepulse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.components.activities.AddTaskActivity;
import com.valmeza.android.components.activities.ProjectTypeActivity;
import com.valmeza.android.components.activities.RSPDptProfSelectionActivity;
import com.valmeza.android.components.activities.StoreSelectionActivity;
import com.valmeza.android.storepulse.project.addtask.adapter.UnitHierarchyAdapter;
import com.valmeza.android.storepulse.project.storelist.StoreSearchFragment;
import com.valmeza.android.testsupport.StandIn;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** Job 122: an ad-hoc task added from More, its type, assignee and store picked. */
@RunWith(RobolectricTestRunner.class)
public class AddTaskTest {
    /**
     * Created again in each setup; its store() is where the tests read back what a save wrote.
     */
    private StandInServer server;
    /**
     * The add-task form now open; priceCheck reassigns it each time the form is reopened, so the
     * helpers act on the latest form.
     */
    private AddTaskActivity add;
    private ProjectTypeActivity types;

    /** More's Add task row, the type the manager picks, and its form once loaded. */
    @Before
    public void formOpened() throws Exception {
        server = StandIn.start();
        AddTaskActivity.taskUnitHierarchy = null; // as in a new process: the last test's form did not finish
        Surveys.more(Surveys.mywork(server), R.string.ADD_TASK);
        types = MyWork.next(ProjectTypeActivity.class);
        RecyclerView list = types.findViewById(R.id.simple_project_type);
        // The type list fills asynchronously, so setup waits until both expected types are bound
        // before priceCheck scans the rows for Price check.
        MyWork.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        priceCheck();
        // Setup returns only once the store row exists too, because pickStore and
        // storesAreEnteredById click that row without waiting for it.
        MyWork.await(() -> row(R.id.storeRecyclerView) != null);
    }

    /** Picks Price check on the list of types; its form opens with the type's definition. */
    private void priceCheck() {
        // Each row is cast to TextView, so every row of this list must itself be the text view;
        // each row whose text equals Price check is clicked.
        for (View row : MyWork.rows((RecyclerView) types.findViewById(R.id.simple_project_type))) {
            if ("Price check".equals(((TextView) row).getText().toString())) row.performClick();
        }
        // Replaces add with the form this click started, which is why the tests that close the
        // form call this helper again instead of reusing the old activity.
        add = StandIn.next(AddTaskActivity.class);
        MyWork.await(() -> row(R.id.mEtTitle) != null);
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    /** The form's row holding a view with this id. */
    private View row(int id) {
        RecyclerView form = add.findViewById(R.id.addTaskRecyclerView);
        // Returns null rather than throwing while the adapter is unset, so callers can poll this
        // inside MyWork.await.
        if (form.getAdapter() == null) return null;
        for (View row : MyWork.rows(form)) {
            // findViewById also searches descendants, so a row qualifies when any view inside it
            // has the id; the first such row is returned.
            if (row.findViewById(id) != null) return row;
        }
        return null;
    }

    /**
     * Matches the exact mTvTitle text and skips rows without a title view; unlike row, it fails
     * the test with the missing title instead of returning null.
     */
    private View field(String title) {
        for (View row : MyWork.rows((RecyclerView) add.findViewById(R.id.addTaskRecyclerView))) {
            if (row.findViewById(R.id.mTvTitle) != null && title.equals(MyWork.text(row, R.id.mTvTitle))) return row;
        }
        throw new AssertionError("no row " + title);
    }

    /** Picks the assignee at this position of the Assign to picker. */
    private void assign(int position) {
        // Position counts from the top of the picker's list; in taskIsAddedForAStore position 1
        // shows as Assistant Manager - Grocery and is saved as AM.
        field(add.getString(R.string.SEL_ASSIGN_TO)).findViewById(R.id.mSelection).performClick();
        RSPDptProfSelectionActivity assignees = StandIn.next(RSPDptProfSelectionActivity.class);
        ((ListView) assignees.findViewById(R.id.dataListView)).performItemClick(null, position, position);
        // Hands the picker's result back to the form; the Assign to text the tests assert is read
        // from the form after this call.
        StandIn.returnResult(add, assignees);
    }

    /** Ticks this store of the district in the store picker's hierarchy. */
    private void pickStore(String name) {
        row(R.id.storeRecyclerView).performClick();
        StoreSelectionActivity stores = StandIn.next(StoreSelectionActivity.class);
        // A one-element array lets the lambda passed to await store the list it finds, since a
        // lambda can only capture effectively final locals.
        RecyclerView[] tree = new RecyclerView[1];
        MyWork.await(() -> {
            // The hierarchy page is found by its adapter type rather than its position; pages
            // whose view does not exist yet are skipped.
            for (Fragment page : stores.getSupportFragmentManager().getFragments()) {
                RecyclerView list = page.getView() == null ? null : page.getView().findViewById(R.id.list_RecyclerView);
                if (list != null && list.getAdapter() instanceof UnitHierarchyAdapter) tree[0] = list;
            }
            return tree[0] != null;
        });
        // Only the first top-level row and its nested unitList are searched, so a store under a
        // later row would not be found.
        RecyclerView district = MyWork.rows(tree[0]).get(0).findViewById(R.id.unitList);
        for (View store : MyWork.rows(district)) {
            // Only an exact name match is clicked, on its unitRow; a name matching nothing leaves
            // the selection unchanged.
            if (name.equals(MyWork.text(store, R.id.tv_entity_group_type))) store.findViewById(R.id.unitRow).performClick();
        }
        // Done is clicked before the result is handed back to the form.
        stores.findViewById(R.id.tvDone).performClick();
        StandIn.returnResult(add, stores);
    }

    /**
     * The title row must already be bound, or row returns null and this line throws.
     */
    private void title(String title) {
        ((EditText) row(R.id.mEtTitle).findViewById(R.id.mEtTitle)).setText(title);
    }

    private boolean alerted(String message) {
        return Surveys.shows(MyWork.alert().getWindow().getDecorView(), message);
    }

    /**
     * The tests treat the array's first entry as seeded data and the next as the task a save
     * appends.
     */
    private JsonArray projects() {
        return server.store().seed("myworkforms.json").getAsJsonArray("adHocProjects");
    }

    @Test
    public void taskIsAddedForAStore() {
        title("Clean the windows");
        assign(1);
        // Confirms the picker's choice shows on the form before anything is saved.
        assertEquals("Assistant Manager - Grocery", MyWork.text(field(add.getString(R.string.SEL_ASSIGN_TO)), R.id.mSelection));
        pickStore("Stand-in Store 102");

        add.findViewById(R.id.ivSave).performClick();
        // The toast and the server's data are checked only after the form has finished.
        MyWork.await(add::isFinishing);
        assertTrue(ShadowToast.showedToast("Clean the windows was created for 1 store(s)."));
        // Index 1, because the seeded array holds one project before the save, as
        // taskNeedsTitleStoreAndANewName asserts; stores serialises as a JSON array of store ids,
        // here one.
        JsonObject project = projects().get(1).getAsJsonObject();
        assertEquals("PRICE", project.get("projType").getAsString());
        assertEquals("AM", project.get("assignedTo").getAsString());
        assertEquals("[\"0102\"]", project.get("stores").toString());
    }

    /** On a type that assigns to many, an assignee ticked on the picker stays ticked when the picker pauses and resumes. */
    @Test
    public void tickedAssigneeOutlastsAPause() {
        // The definition is changed after the form has loaded the old one, so the form is closed
        // with the back button and Price check is picked again.
        server.store().seed("myworkforms.json").getAsJsonObject("adHocDefinition").addProperty("multiAssign", true);
        add.findViewById(R.id.ib_back_navigation).performClick();
        priceCheck();
        field(add.getString(R.string.SEL_ASSIGN_TO)).findViewById(R.id.mSelection).performClick();
        // Building the picker from its started intent gives the test a controller, so it can drive
        // pause and resume itself.
        ActivityController<RSPDptProfSelectionActivity> picker =
                Robolectric.buildActivity(RSPDptProfSelectionActivity.class, StandIn.started(RSPDptProfSelectionActivity.class)).setup();
        ((ListView) picker.get().findViewById(R.id.dataListView)).performItemClick(null, 1, 1);
        picker.pause().resume();
        picker.get().findViewById(R.id.tvDone).performClick();
        StandIn.returnResult(add, picker.get());
        assertEquals("Assistant Manager - Grocery", MyWork.text(field(add.getString(R.string.SEL_ASSIGN_TO)), R.id.mSelection));
    }

    /** On a type that assigns to many, the assignee the manager unticks on the picker stays unticked when the screen turns. */
    @Test
    public void untickedAssigneeOutlastsATurn() {
        server.store().seed("myworkforms.json").getAsJsonObject("adHocDefinition").addProperty("multiAssign", true);
        add.findViewById(R.id.ib_back_navigation).performClick();
        priceCheck();
        field(add.getString(R.string.SEL_ASSIGN_TO)).findViewById(R.id.mSelection).performClick();
        RSPDptProfSelectionActivity first = StandIn.next(RSPDptProfSelectionActivity.class);
        ((ListView) first.findViewById(R.id.dataListView)).performItemClick(null, 1, 1);
        first.findViewById(R.id.tvDone).performClick();
        StandIn.returnResult(add, first);

        // On this second visit position 1 was ticked on the first visit, so clicking it again
        // unticks it.
        field(add.getString(R.string.SEL_ASSIGN_TO)).findViewById(R.id.mSelection).performClick();
        ActivityController<RSPDptProfSelectionActivity> picker =
                Robolectric.buildActivity(RSPDptProfSelectionActivity.class, StandIn.started(RSPDptProfSelectionActivity.class)).setup();
        ((ListView) picker.get().findViewById(R.id.dataListView)).performItemClick(null, 1, 1);
        // recreate rebuilds the activity as a configuration change such as a turn does.
        picker.recreate();
        picker.get().findViewById(R.id.tvDone).performClick();
        // An empty INTENT_DATA list shows the untick outlasted recreate; the result is read from
        // the shadow because it is not handed back to the form.
        assertEquals(0, ((List<?>) shadowOf(picker.get()).getResultIntent().getSerializableExtra("INTENT_DATA")).size());
    }

    /** A title, an assignee and a store are asked for before sending; the server refuses a title its type already has. */
    @Test
    public void taskNeedsTitleStoreAndANewName() {
        // Saves are refused in this order: title, then Assign to, then store, each with
        // FIELD_MANDATORY, a spaced colon and the field's name.
        add.findViewById(R.id.ivSave).performClick();
        assertTrue(alerted(add.getString(R.string.FIELD_MANDATORY) + " : " + add.getString(R.string.TITLE)));
        title("Weekly price audit");
        add.findViewById(R.id.ivSave).performClick();
        assertTrue(alerted(add.getString(R.string.FIELD_MANDATORY) + " : " + add.getString(R.string.ASSIGNTO)));
        assign(0);
        add.findViewById(R.id.ivSave).performClick();
        assertTrue(alerted(add.getString(R.string.FIELD_MANDATORY) + " : " + add.getString(R.string.SEL_STORE)));

        pickStore("Stand-in Store 101");
        add.findViewById(R.id.ivSave).performClick();
        // The name clash is decided by the server, so the alert arrives asynchronously and is
        // awaited.
        MyWork.await(() -> alerted("A task named Weekly price audit already exists."));
        // Still one project: the refused task was not appended.
        assertEquals(1, projects().size());
    }

    /** Store ids typed as a list is written, with a space after each comma, pick every store. */
    @Test
    public void storesAreEnteredById() {
        title("Check the shelves");
        assign(1);
        row(R.id.storeRecyclerView).performClick();
        StoreSelectionActivity stores = StandIn.next(StoreSelectionActivity.class);
        ((ViewPager) stores.findViewById(R.id.pager)).setCurrentItem(2);
        View[] page = new View[1];
        MyWork.await(() -> {
            for (Fragment f : stores.getSupportFragmentManager().getFragments()) {
                if (f instanceof StoreSearchFragment && f.getView() != null) page[0] = f.getView();
            }
            return page[0] != null;
        });
        ((EditText) page[0].findViewById(R.id.serach_text_edit)).setText("0101, 0102");
        page[0].findViewById(R.id.confirm_apply).performClick();
        stores.findViewById(R.id.tvDone).performClick();
        StandIn.returnResult(add, stores);

        add.findViewById(R.id.ivSave).performClick();
        MyWork.await(add::isFinishing);
        // Two ids were entered, so the toast counts 2 store(s).
        assertTrue(ShadowToast.showedToast("Check the shelves was created for 2 store(s)."));
    }
}
