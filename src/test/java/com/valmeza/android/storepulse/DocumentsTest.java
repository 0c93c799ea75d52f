package com.valmeza.android.storepulse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.components.activities.DocumentBrowserActivity;
import com.valmeza.android.components.activities.DocumentDetailActivity;
import com.valmeza.android.components.activities.DocumentRepoActivity;
import com.valmeza.android.components.activities.DocumentUploadActivity;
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
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** Job 121: the document repository's categories and documents, a document opened, one uploaded. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {
    private StandInServer server;
    private DocumentRepoActivity repository;

    @Before
    public void signedIn() throws Exception {
        server = StandIn.start();
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Surveys.more(Surveys.mywork(server), R.string.DOCUMENT_REPOSITORY);
        repository = StandIn.next(DocumentRepoActivity.class);
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : MyWork.rows(list)) texts.add(MyWork.text(row, id));
        return texts;
    }

    /** The list the repository's page shows now. */
    private RecyclerView shown() {
        RecyclerView[] list = new RecyclerView[1];
        try { MyWork.await(() -> {
            ViewGroup container = repository.findViewById(R.id.listContainer);
            list[0] = container.getChildCount() == 0 ? null : container.getChildAt(0).findViewById(R.id.recyclerView);
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() > 0;
        }); } catch (AssertionError e) {
            ViewGroup c = repository.findViewById(R.id.listContainer);
            System.out.println("DEBUG docs " + server.requests().stream().filter(r -> r.contains("doc")).collect(java.util.stream.Collectors.toList()) + " url " + com.valmeza.android.storepulse.util.AppUtils.getDocServerUrl(repository) + " children " + (c == null ? null : c.getChildCount()) + " " + list[0] + " " + (list[0] == null ? null : list[0].getAdapter()) + " frags " + repository.getSupportFragmentManager().getFragments());
            throw e; }
        return list[0];
    }

    @Test
    public void documentsAreListedAndOpened() {
        assertEquals(Arrays.asList("Policies", "Training"), texts(shown(), R.id.documentTitle));
        TabLayout tabs = repository.findViewById(R.id.headerTabLayout);
        tabs.getTabAt(1).select();
        MyWork.await(() -> texts(shown(), R.id.documentTitleTv).equals(Arrays.asList("Dress code", "Returns policy")));
        MyWork.click(shown(), R.id.documentTitleTv, "Dress code");
        DocumentDetailActivity details = StandIn.next(DocumentDetailActivity.class);
        Fragment page = Surveys.page(details.findViewById(R.id.detailViewPager), details.getString(R.string.DETAILS));
        RecyclerView rows = page.getView().findViewById(R.id.recyclerView);
        MyWork.await(() -> rows.getAdapter() != null && Surveys.shows(rows, "What to wear at work"));
    }

    private static View row(RecyclerView form, String label) {
        for (View row : MyWork.rows(form)) {
            if (label.equals(MyWork.text(row, R.id.tvLabel))) return row;
        }
        throw new AssertionError("no row " + label);
    }

    @Test
    public void documentIsUploaded() throws Exception {
        shown();
        repository.findViewById(R.id.ibUtilityBtn1).performClick();
        DocumentUploadActivity upload = StandIn.next(DocumentUploadActivity.class);
        RecyclerView form = upload.findViewById(R.id.recyclerView);
        MyWork.await(() -> form.getAdapter() != null);
        ((EditText) row(form, upload.getString(R.string.TITLE)).findViewById(R.id.etValue)).setText("Break room rules");
        ((EditText) row(form, "Description").findViewById(R.id.etValue)).setText("Where to take breaks");

        // no file chosen yet
        upload.findViewById(R.id.saveButton).performClick();
        assertEquals("Please select File", ShadowToast.getTextOfLatestToast());

        // the file, picked in the device's storage
        File file = new File(Environment.getExternalStorageDirectory(), "rules.pdf");
        Files.write(file.toPath(), "rules".getBytes());
        row(form, upload.getString(R.string.ATTACHMENT)).performClick();
        DocumentBrowserActivity browser = StandIn.next(DocumentBrowserActivity.class);
        RecyclerView places = (RecyclerView) Surveys.page(browser.findViewById(R.id.viewPager), "Browse").getView();
        MyWork.click(places, R.id.title, "Internal storage");
        LocalFileListActivity files = StandIn.next(LocalFileListActivity.class);
        RecyclerView list = files.findViewById(R.id.fileRecyclerView);
        MyWork.await(() -> list.getAdapter() != null);
        MyWork.click(list, R.id.title, "rules.pdf");
        StandIn.returnResult(browser, files);
        StandIn.returnResult(upload, browser);
        assertEquals("rules.pdf", MyWork.text(row(form, upload.getString(R.string.ATTACHMENT)), R.id.tvValue));

        upload.findViewById(R.id.saveButton).performClick();
        MyWork.await(upload::isFinishing);
        JsonObject saved = null;
        for (JsonElement e : server.store().seed("myworkforms.json").getAsJsonArray("documents")) {
            if ("Break room rules".equals(e.getAsJsonObject().get("name").getAsString())) saved = e.getAsJsonObject();
        }
        assertNotNull(saved);
        assertEquals("rules.pdf", saved.get("fileName").getAsString());
        assertEquals(1, saved.get("catId").getAsInt());
    }
}
