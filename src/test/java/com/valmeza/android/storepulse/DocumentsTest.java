/*
 * Walks the document repository opened from the More menu: the category list, a category's
 * documents, a document's detail page, a tablet's side-by-side layout, and an upload whose file is
 * picked through the storage browser. Lists are read with texts, which collects one view's text
 * from each bound row, and lists that fill asynchronously are polled with MyWork.await. The upload
 * test ends by searching the documents array of the server's seeded myworkforms.json for the saved
 * entry.
 */
package com.valmeza.android.storepulse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.components.activities.DocumentBrowserActivity;
import com.valmeza.android.components.activities.DocumentDetailActivity;
import com.valmeza.android.components.activities.DocumentRepoActivity;
import com.valmeza.android.components.activities.DocumentUploadActivity;
import com.valmeza.android.components.activities.DocumentUploadSelectionActivity;
import com.valmeza.android.components.activities.LocalFileListActivity;
import com.valmeza.android.testsupport.StandIn;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** Job 121: the document repository's categories and documents, a document opened, one uploaded. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {
    private StandInServer server;
    /**
     * Set in setup from the activity the More entry started; shown and documents read their lists
     * from its containers.
     */
    private DocumentRepoActivity repository;

    @Before
    public void signedIn() throws Exception {
        server = StandIn.start();
        Surveys.more(Surveys.mywork(server), R.string.DOCUMENT_REPOSITORY);
        repository = StandIn.next(DocumentRepoActivity.class);
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Texts keep the rows' order, so assertions compare ordered lists.
        for (View row : MyWork.rows(list)) texts.add(MyWork.text(row, id));
        return texts;
    }

    /** The list the repository's page shows now. */
    private RecyclerView shown() {
        // A one-element array lets the await lambda store the list, since a lambda can only
        // capture effectively final locals.
        RecyclerView[] list = new RecyclerView[1];
        MyWork.await(() -> {
            ViewGroup container = repository.findViewById(R.id.listContainer);
            // Only the container's first child is examined; while the container is empty the list
            // is null and await keeps polling.
            list[0] = container.getChildCount() == 0 ? null : container.getChildAt(0).findViewById(R.id.recyclerView);
            // An adapter with no items also keeps await polling, so this returns only a list that
            // shows rows.
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() > 0;
        });
        return list[0];
    }

    @Test
    public void documentsAreListedAndOpened() {
        // Categories show in documentTitle; after tab 1 is selected the list shows documents,
        // whose text is in documentTitleTv.
        assertEquals(Arrays.asList("Policies", "Training"), texts(shown(), R.id.documentTitle));
        TabLayout tabs = repository.findViewById(R.id.headerTabLayout);
        tabs.getTabAt(1).select();
        MyWork.await(() -> texts(shown(), R.id.documentTitleTv).equals(Arrays.asList("Dress code", "Returns policy")));
        MyWork.click(shown(), R.id.documentTitleTv, "Dress code");
        DocumentDetailActivity details = StandIn.next(DocumentDetailActivity.class);
        MyWork.await(() -> ((ViewPager) details.findViewById(R.id.detailViewPager)).getAdapter() != null);
        // Picks the detail pager's page titled with the DETAILS string; its view must exist for
        // the row lookup below.
        Fragment page = Surveys.page(details.findViewById(R.id.detailViewPager), details.getString(R.string.DETAILS));
        RecyclerView rows = page.getView().findViewById(R.id.recyclerView);
        MyWork.await(() -> rows.getAdapter() != null && !MyWork.rows(rows).isEmpty() && Surveys.shows(rows, "What to wear at work"));
    }

    /** The document list a tablet shows beside the categories. */
    private RecyclerView documents() {
        ViewGroup container = repository.findViewById(R.id.documentListContainer);
        // Unlike shown this does not wait and may return null, so callers poll it within await.
        return container.getChildCount() == 0 ? null : container.getChildAt(0).findViewById(R.id.recyclerView);
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void categoryChosenBesideItsDocumentsOnATablet() {
        RecyclerView categories = shown();
        assertEquals(Arrays.asList("Policies", "Training"), texts(categories, R.id.documentTitle));
        // The documents of the first category show before any tap.
        MyWork.await(() -> documents() != null && documents().getAdapter() != null
                && texts(documents(), R.id.documentTitleTv).equals(Arrays.asList("Dress code", "Returns policy")));
        MyWork.click(categories, R.id.documentTitle, "Training");
        // After Training is tapped the side list shows only its single document.
        MyWork.await(() -> texts(documents(), R.id.documentTitleTv).equals(Arrays.asList("Forklift training")));
    }

    private static View row(RecyclerView form, String label) {
        for (View row : MyWork.rows(form)) {
            // Matches the exact tvLabel text and fails the test with the missing label rather than
            // returning null.
            if (label.equals(MyWork.text(row, R.id.tvLabel))) return row;
        }
        throw new AssertionError("no row " + label);
    }

    @Test
    public void documentIsUploaded() throws Exception {
        // Waits for the category list before the upload button is pressed.
        shown();
        repository.findViewById(R.id.ibUtilityBtn1).performClick();
        DocumentUploadActivity upload = StandIn.next(DocumentUploadActivity.class);
        RecyclerView form = upload.findViewById(R.id.recyclerView);
        MyWork.await(() -> form.getAdapter() != null);
        ((EditText) row(form, upload.getString(R.string.TITLE)).findViewById(R.id.etValue)).setText("Break room rules");
        ((EditText) row(form, "Description").findViewById(R.id.etValue)).setText("Where to take breaks");

        // no file chosen yet
        upload.findViewById(R.id.saveButton).performClick();
        // Save is refused with a toast while no file is attached, even though title and
        // description are filled.
        assertEquals("Please select File", ShadowToast.getTextOfLatestToast());

        // the file, picked in the device's storage
        File file = new File(Environment.getExternalStorageDirectory(), "rules.pdf");
        // Written before the browser opens so that the file list can show rules.pdf.
        Files.write(file.toPath(), "rules".getBytes());
        row(form, upload.getString(R.string.ATTACHMENT)).performClick();
        DocumentBrowserActivity browser = StandIn.next(DocumentBrowserActivity.class);
        RecyclerView[] places = new RecyclerView[1];
        MyWork.await(() -> {
            for (Fragment f : browser.getSupportFragmentManager().getFragments()) {
                // The storage-places list is the fragment whose root view is a bound RecyclerView
                // listing Internal storage; other fragments are skipped.
                if (f.getView() instanceof RecyclerView && ((RecyclerView) f.getView()).getAdapter() != null
                        && texts((RecyclerView) f.getView(), R.id.title).contains("Internal storage")) places[0] = (RecyclerView) f.getView();
            }
            return places[0] != null;
        });
        MyWork.click(places[0], R.id.title, "Internal storage");
        LocalFileListActivity files = StandIn.next(LocalFileListActivity.class);
        RecyclerView list = files.findViewById(R.id.fileRecyclerView);
        MyWork.await(() -> list.getAdapter() != null);
        MyWork.click(list, R.id.title, "rules.pdf");
        // Results go back in stack order: the file list to the browser first, then the browser to
        // the upload form.
        StandIn.returnResult(browser, files);
        StandIn.returnResult(upload, browser);
        // The attachment row now shows the picked file's name.
        assertEquals("rules.pdf", MyWork.text(row(form, upload.getString(R.string.ATTACHMENT)), R.id.tvValue));

        // its icon
        row(form, "Icon").performClick();
        DocumentUploadSelectionActivity icons = StandIn.next(DocumentUploadSelectionActivity.class);
        // Chooses the pdf icon; its path is checked in the saved entry below.
        MyWork.click((RecyclerView) icons.findViewById(R.id.recyclerView), R.id.tv_entity_group_type, "pdf");
        StandIn.returnResult(upload, icons);

        upload.findViewById(R.id.saveButton).performClick();
        MyWork.await(upload::isFinishing);
        JsonObject saved = null;
        // The saved entry is found by the title typed on the form; if several entries share the
        // name, the last one wins.
        for (JsonElement e : server.store().seed("myworkforms.json").getAsJsonArray("documents")) {
            if ("Break room rules".equals(e.getAsJsonObject().get("name").getAsString())) saved = e.getAsJsonObject();
        }
        assertNotNull(saved);
        assertEquals("rules.pdf", saved.get("fileName").getAsString());
        // catId, fileName and iconPath are checked against the category, the picked file and the
        // pdf icon the form sent.
        assertEquals(1, saved.get("catId").getAsInt());
        assertEquals("images/doc/pdf.png", saved.get("iconPath").getAsString());
    }
}
