/*
 * Drives the app under Robolectric against a server started through StandIn, from the landing
 * screen to the task list of one walk. Setup opens the store walk list, the "Monday opening walk"
 * details and its edit page, then the responder's menu, and keeps the resulting TaskListActivity
 * in a field. Each test opens the add-task form from that list's toolbar and fills it through
 * child search and tag screens, whose results are handed back with StandIn.returnResult. Tests
 * check toasts and the "tasks" array the server holds in "myworkforms.json"; the server is started
 * in setup and stopped after each test.
 */
package com.valmeza.android.storepulse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.components.activities.ActionWindowActivity;
import com.valmeza.android.components.activities.AddTagActivity;
import com.valmeza.android.components.activities.AddViolationTaskActivity;
import com.valmeza.android.components.activities.FormDetailsActivity;
import com.valmeza.android.components.activities.LandingActivity;
import com.valmeza.android.components.activities.ResponderActivity;
import com.valmeza.android.components.activities.SearchActivity;
import com.valmeza.android.components.activities.SurveyHolderActivity;
import com.valmeza.android.components.activities.TaskListActivity;
import com.valmeza.android.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** Job 120: the non-compliance tasks of a store walk, listed and added with a tag. */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {
    /**
     * Kept so tests can read back what the server stored after a save.
     */
    private StandInServer server;
    private TaskListActivity tasks;

    /** The tasks of the walk the manager is answering: the responder's menu, its Tasks row. */
    @Before
    public void walkOpened() throws Exception {
        server = StandIn.start();
        LandingActivity mywork = Surveys.mywork(server);
        Surveys.more(mywork, R.string.STORE_WALK);
        SurveyHolderActivity walks = StandIn.next(SurveyHolderActivity.class);
        RecyclerView list = Surveys.page(walks.findViewById(R.id.container), walks.getString(R.string.MY_WALKS)).getView().findViewById(R.id.formList);
        // The walk list fills after its page appears, so the row click waits until the adapter
        // holds at least one row.
        MyWork.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        MyWork.click(list, R.id.tvModelName, "Monday opening walk");
        FormDetailsActivity details = StandIn.next(FormDetailsActivity.class);
        View edit = Surveys.page(details.findViewById(R.id.pager), details.getString(R.string.EDIT)).getView();
        // The edit page enables its confirm button only later, so the click waits for that instead
        // of firing early.
        MyWork.await(() -> edit.findViewById(R.id.confirm_ok).isEnabled());
        edit.findViewById(R.id.confirm_ok).performClick();
        ResponderActivity responder = MyWork.next(ResponderActivity.class);
        View more = responder.findViewById(R.id.btn_more);
        // The more button appears only once the responder is ready, so the click waits for it to
        // become visible.
        MyWork.await(() -> more.getVisibility() == View.VISIBLE);
        more.performClick();
        ActionWindowActivity menu = StandIn.next(ActionWindowActivity.class);
        MyWork.click((RecyclerView) menu.findViewById(R.id.folder_list), R.id.title, menu.getString(R.string.TASKS));
        // Hands the menu's result to the responder so it receives the Tasks choice and goes on to
        // open the task list.
        StandIn.returnResult(responder, menu);
        tasks = MyWork.next(TaskListActivity.class);
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    /**
     * Returns the task list only once it holds at least one row; taskNeedsAProfile calls it only
     * for this wait.
     */
    private RecyclerView list() {
        RecyclerView list = tasks.findViewById(R.id.violationList);
        MyWork.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    /**
     * Opens the search screen behind a form field, clicks the row titled name, and hands the
     * choice back to the add form.
     */
    private static void pick(AddViolationTaskActivity add, int field, String name) {
        add.findViewById(field).performClick();
        SearchActivity search = StandIn.next(SearchActivity.class);
        MyWork.click((RecyclerView) search.findViewById(R.id.resultList), R.id.tvTitle, name);
        StandIn.returnResult(add, search);
    }

    @Test
    public void taskIsAddedWithATag() {
        // The seeded task is expected as the first row before anything is added.
        assertTrue(MyWork.text(MyWork.rows(list()).get(0), R.id.taskName).contains("Restock the entrance display"));
        tasks.findViewById(R.id.ibUtilityBtn2).performClick();
        AddViolationTaskActivity add = StandIn.next(AddViolationTaskActivity.class);
        // The form is taken as ready once its level reads "Store" and the assignee progress bar is
        // no longer shown.
        MyWork.await(() -> "Store".equals(MyWork.text(add, R.id.tvExcLevel)) && add.findViewById(R.id.assignedToProgressBar).getVisibility() != View.VISIBLE);
        pick(add, R.id.tvAssignedProfile, "Store Manager");
        // Picking a profile is followed by a second search screen, for the department, which the
        // test answers itself because pick stops after the first one.
        SearchActivity departments = StandIn.next(SearchActivity.class);
        MyWork.click((RecyclerView) departments.findViewById(R.id.resultList), R.id.tvTitle, "Grocery");
        StandIn.returnResult(add, departments);
        // The form shows the department's name, while the saved task holds its code "D20".
        assertEquals("Grocery", MyWork.text(add, R.id.tvDeptResponsible));

        ((EditText) add.findViewById(R.id.etTaskName)).setText("Blocked fire exit ");
        add.findViewById(R.id.add_tags).performClick();
        AddTagActivity tags = StandIn.next(AddTagActivity.class);
        MyWork.click((RecyclerView) tags.findViewById(R.id.add_tagsRV), R.id.tvLabel, "Safety");
        // The send menu item confirms the tag choice before the result goes back to the form.
        shadowOf(tags).clickMenuItem(R.id.action_send);
        StandIn.returnResult(add, tags);

        // a duration the server refuses, then one it takes
        ((EditText) add.findViewById(R.id.etDays)).setText("40");
        add.findViewById(R.id.btnSave).performClick();
        // The toast text is matched literally, so a changed message from the server breaks this
        // wait.
        MyWork.await(() -> ShadowToast.showedToast("A task takes 1 to 30 days."));
        ((EditText) add.findViewById(R.id.etDays)).setText("3");
        add.findViewById(R.id.btnSave).performClick();
        // A successful save finishes the add form, which is the signal that the task was accepted.
        MyWork.await(add::isFinishing);

        // One seeded task plus the new one gives 2 entries, the new one second: id "7001_2", tag
        // list ["1"] for the "Safety" label, department "D20" for "Grocery".
        JsonArray saved = server.store().seed("myworkforms.json").getAsJsonArray("tasks");
        assertEquals(2, saved.size());
        assertEquals("7001_2", saved.get(1).getAsJsonObject().get("taskId").getAsString());
        // Tags are compared as JSON text, so the quoting and order of ids must match exactly.
        assertEquals("[\"1\"]", saved.get(1).getAsJsonObject().get("tags").toString());
        assertEquals("D20", saved.get(1).getAsJsonObject().get("respDepartment").getAsString());
        // the list as the user sees it again
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(tasks);
        // Calling onResume by hand makes the task list reload; the wait ends when it shows both
        // tasks.
        MyWork.await(() -> list().getAdapter().getItemCount() == 2);
        // The name was typed with a trailing space, so the row is checked with contains rather
        // than equality.
        assertTrue(MyWork.text(MyWork.rows(list()).get(1), R.id.taskName).contains("Blocked fire exit"));
    }

    /** The form's own checks: a task needs an assignee profile before it is sent. */
    @Test
    public void taskNeedsAProfile() {
        list();
        tasks.findViewById(R.id.ibUtilityBtn2).performClick();
        AddViolationTaskActivity add = StandIn.next(AddViolationTaskActivity.class);
        // No wait for the assignee progress bar here, since no profile is picked.
        MyWork.await(() -> "Store".equals(MyWork.text(add, R.id.tvExcLevel)));
        ((EditText) add.findViewById(R.id.etTaskName)).setText("Wet floor");
        add.findViewById(R.id.btnSave).performClick();
        // The expected toast comes from a string resource, so the check follows the app's own
        // wording.
        MyWork.await(() -> ShadowToast.showedToast(add.getString(R.string.SELECT_PROFILE_MSG)));
        // The refused save leaves only the seeded task on the server.
        assertEquals(1, server.store().seed("myworkforms.json").getAsJsonArray("tasks").size());
    }
}
