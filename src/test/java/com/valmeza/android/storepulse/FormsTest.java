/*
 * Drives MyWork's forms screens and checks each result both on screen and in the server's
 * myworkforms.json seed. The screens covered are the forms, templates and approve tabs, a form's
 * details and history pages, rejection with a reason, discard, and linking by access key and
 * unlinking. Before each test, signedIn starts the server and opens MyWork's landing. tab opens
 * the forms holder through the More menu on its first call in a test and returns the named page's
 * list once it has rows. open taps a form by name and takes the details activity it starts. form
 * and names read back the stored forms and the visible row names.
 */
package com.valmeza.android.storepulse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.components.activities.FormDetailsActivity;
import com.valmeza.android.components.activities.LandingActivity;
import com.valmeza.android.components.activities.SearchLinkFromActivity;
import com.valmeza.android.components.activities.SurveyHolderActivity;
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

/** Job 117: forms listed by tab, their details and history, reject, discard, link and unlink. */
@RunWith(RobolectricTestRunner.class)
public class FormsTest {
    /**
     * Its seed is read back by form and by the link checks.
     */
    private StandInServer server;
    private LandingActivity mywork;

    @Before
    public void signedIn() throws Exception {
        server = StandIn.start();
        mywork = Surveys.mywork(server);
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    /**
     * Throws an AssertionError naming the id when no stored form has it, so a wrong id fails the
     * test rather than returning null.
     */
    private JsonObject form(String formTraceId) {
        for (com.google.gson.JsonElement e : server.store().seed("myworkforms.json").getAsJsonArray("forms")) {
            if (e.getAsJsonObject().get("formTraceId").getAsString().equals(formTraceId)) return e.getAsJsonObject();
        }
        throw new AssertionError(formTraceId);
    }

    /**
     * Collects each visible row's tvModelName text in the order MyWork.rows gives them.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (View row : MyWork.rows(list)) names.add(MyWork.text(row, R.id.tvModelName));
        return names;
    }

    /** The forms tab with this title, its list loaded. */
    private SurveyHolderActivity forms;

    /**
     * JUnit creates a new test instance for each test, so the holder is opened once per test and
     * later calls reuse it. The wait needs at least one row, so a tab with no forms never meets
     * it.
     */
    private RecyclerView tab(String title) {
        if (forms == null) {
            Surveys.more(mywork, R.string.FORMS);
            forms = StandIn.next(SurveyHolderActivity.class);
        }
        View page = Surveys.page(forms.findViewById(R.id.container), title).getView();
        RecyclerView list = page.findViewById(R.id.formList);
        MyWork.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    private FormDetailsActivity open(RecyclerView list, String name) {
        // Clicks the row whose tvModelName matches the name; StandIn.next then supplies the
        // details activity that the click started.
        MyWork.click(list, R.id.tvModelName, name);
        return StandIn.next(FormDetailsActivity.class);
    }

    @Test
    public void formsAreListedWithTheirDetailsAndHistory() {
        RecyclerView list = tab(mywork.getString(R.string.FORMS));
        // The forms tab and the templates tab show different lists, each in this order.
        assertEquals(Arrays.asList("Daily safety check", "Cash office audit"), names(list));
        assertEquals(Arrays.asList("Opening checklist", "Closing checklist"), names(tab(mywork.getString(R.string.TEMPLATES))));

        FormDetailsActivity details = open(list, "Daily safety check");
        View info = Surveys.page(details.findViewById(R.id.pager), details.getString(R.string.DETAILS)).getView();
        RecyclerView keys = info.findViewById(R.id.keyDetailsList);
        MyWork.await(() -> keys.getAdapter() != null);
        // The first key detail of Daily safety check is its access key, the same key the link test
        // searches for.
        assertEquals("FAK-5001", MyWork.text(MyWork.rows(keys).get(0), R.id.tvValue));
        View history = Surveys.page(details.findViewById(R.id.pager), details.getString(R.string.HISTORY)).getView();
        RecyclerView entries = history.findViewById(R.id.pulse_history_list);
        // The history page must hold exactly one entry for this form.
        MyWork.await(() -> entries.getAdapter() != null && entries.getAdapter().getItemCount() == 1);
    }

    @Test
    public void formIsRejectedWithAReason() {
        RecyclerView list = tab(mywork.getString(R.string.APPROVE));
        // The approve tab lists the two forms awaiting approval.
        assertEquals(Arrays.asList("Temperature log", "Receiving check"), names(list));
        FormDetailsActivity details = open(list, "Temperature log");
        View reject = Surveys.page(details.findViewById(R.id.pager), details.getString(R.string.REJECT)).getView();
        // The reject page is ready once its OK button is enabled and its prompt names the form.
        MyWork.await(() -> reject.findViewById(R.id.confirm_ok).isEnabled() && "Reject Temperature log?".equals(MyWork.text(reject, R.id.actionInfoText)));

        // a rejection without a reason is refused and the form stays open
        reject.findViewById(R.id.confirm_ok).performClick();
        MyWork.await(() -> ShadowToast.showedToast("Give a reason for the rejection."));
        assertFalse(details.isFinishing());

        ((EditText) reject.findViewById(R.id.reject_edit_text)).setText("Freezer reading missing");
        reject.findViewById(R.id.confirm_ok).performClick();
        MyWork.await(details::isFinishing);
        // The form with trace id 5003 is the Temperature log rejected above.
        assertEquals("Rejected", form("5003").get("status").getAsString());
        assertTrue(form("5003").getAsJsonArray("history").toString().contains("Freezer reading missing"));
        // The same list object is polled, so the rejected form must drop out of the open tab.
        MyWork.await(() -> names(list).equals(Arrays.asList("Receiving check")));
    }

    @Test
    public void formIsDiscarded() {
        FormDetailsActivity details = open(tab(mywork.getString(R.string.FORMS)), "Daily safety check");
        View discard = Surveys.page(details.findViewById(R.id.pager), details.getString(R.string.DISCARD)).getView();
        MyWork.await(() -> discard.findViewById(R.id.confirm_ok).isEnabled() && "Discard Daily safety check?".equals(MyWork.text(discard, R.id.actionInfoText)));
        discard.findViewById(R.id.confirm_ok).performClick();
        MyWork.await(details::isFinishing);
        // A discarded form is stored with status X.
        assertEquals("X", form("5001").get("status").getAsString());
        // Returns the holder opened above, so this is the same forms tab, now without the
        // discarded form.
        RecyclerView list = tab(mywork.getString(R.string.FORMS));
        MyWork.await(() -> names(list).equals(Arrays.asList("Cash office audit")));
    }

    @Test
    public void formIsLinkedByItsAccessKey() {
        FormDetailsActivity details = open(tab(mywork.getString(R.string.FORMS)), "Cash office audit");
        View linked = Surveys.page(details.findViewById(R.id.pager), details.getString(R.string.LINKED_FORM)).getView();
        // Cash office audit starts with no links, so the linked page shows its no-data text.
        MyWork.await(() -> linked.findViewById(R.id.noDataTxt).getVisibility() == View.VISIBLE);
        details.findViewById(R.id.ibUtilityBtn2).performClick();
        SearchLinkFromActivity search = StandIn.next(SearchLinkFromActivity.class);

        // no key, then a key no form has
        search.findViewById(R.id.btnFindForm).performClick();
        // An empty key is refused at once, with no server round trip, so no wait is needed.
        assertEquals("Invalid Access Key", MyWork.text(search, R.id.errMsg));
        ((EditText) search.findViewById(R.id.edtFormAccessKey)).setText("FAK-9999");
        search.findViewById(R.id.btnFindForm).performClick();
        // An unknown key gets its message back from the server, hence the wait.
        MyWork.await(() -> "No form has the access key FAK-9999.".equals(MyWork.text(search, R.id.errMsg)));

        ((EditText) search.findViewById(R.id.edtFormAccessKey)).setText("FAK-5001");
        search.findViewById(R.id.btnFindForm).performClick();
        RecyclerView found = search.findViewById(R.id.rvLinkForm);
        // FAK-5001 matches exactly one form, Daily safety check.
        MyWork.await(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 1);
        MyWork.rows(found).get(0).findViewById(R.id.rbSelect).performClick();
        search.findViewById(R.id.btnLinkForm).performClick();
        MyWork.await(search::isFinishing);
        // The server must have stored a link whose linkedAccessKey is FAK-5001.
        assertTrue(server.store().seed("myworkforms.json").getAsJsonArray("links").toString().contains("\"linkedAccessKey\":\"FAK-5001\""));
        RecyclerView links = linked.findViewById(R.id.clusterDetailsList);
        MyWork.await(() -> links.getAdapter() != null && links.getAdapter().getItemCount() == 1);
        // The linked page, still open behind the search, refreshes to show the linked form.
        assertEquals("Daily safety check", MyWork.text(MyWork.rows(links).get(0), R.id.linkFromTxt));
    }

    @Test
    public void formIsUnlinked() {
        FormDetailsActivity details = open(tab(mywork.getString(R.string.FORMS)), "Daily safety check");
        View linked = Surveys.page(details.findViewById(R.id.pager), details.getString(R.string.LINKED_FORM)).getView();
        RecyclerView links = linked.findViewById(R.id.clusterDetailsList);
        MyWork.await(() -> links.getAdapter() != null && links.getAdapter().getItemCount() == 1);
        // Daily safety check starts linked to Receiving check.
        assertEquals("Receiving check", MyWork.text(MyWork.rows(links).get(0), R.id.linkFromTxt));
        MyWork.rows(links).get(0).findViewById(R.id.unLink).performClick();
        // Once its last link is removed, the linked list is hidden.
        MyWork.await(() -> links.getVisibility() == View.GONE);
        // The seed held only this one link, so none is left.
        assertEquals(0, server.store().seed("myworkforms.json").getAsJsonArray("links").size());
    }
}
