package com.valmeza.android.storepulse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.components.activities.AttachmentPreviewActivity;
import com.valmeza.android.components.activities.ImageSelectorActivity;
import com.valmeza.android.components.activities.LandingActivity;
import com.valmeza.android.components.activities.ResponderActivity;
import com.valmeza.android.components.activities.StartFormActivity;
import com.valmeza.android.components.activities.SubmitErrorActivity;
import com.valmeza.android.components.activities.SurveyHolderActivity;
import com.valmeza.android.components.data.DataFactory;
import com.valmeza.android.testsupport.StandIn;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/** Job 118: a form started from the forms' menu, answered with a photo, reviewed and submitted. */
@RunWith(RobolectricTestRunner.class)
public class SurveyTest {
    /**
     * Started before each test and stopped after it; the tests read and change its seeded data.
     */
    private StandInServer server;
    /**
     * The form screen that every helper below answers, presses and reads; it is set once, in
     * setup.
     */
    private ResponderActivity responder;

    @Before
    public void signedIn() throws Exception {
        // The server must be running before Surveys.mywork, since that call signs in and loads
        // MyWork from it.
        server = StandIn.start();
        LandingActivity mywork = Surveys.mywork(server);
        Surveys.more(mywork, R.string.FORMS);
        SurveyHolderActivity forms = StandIn.next(SurveyHolderActivity.class);
        // The second utility button is clicked only after the first one's horizontal scale drops
        // below 1, the same readiness sign the start screen is checked for below.
        MyWork.await(() -> forms.findViewById(R.id.ibUtilityBtn1).getScaleX() < 1f);
        forms.findViewById(R.id.ibUtilityBtn2).performClick();
        StartFormActivity start = StandIn.next(StartFormActivity.class);
        // its search button is prepared
        MyWork.await(() -> start.findViewById(R.id.ibUtilityBtn1).getScaleX() < 1f);
        RecyclerView menu = start.findViewById(R.id.formList);
        // The menu has two entries at its top level. The wait needs both, so that the "Safety" row
        // exists when it is clicked.
        MyWork.await(() -> menu.getAdapter() != null && menu.getAdapter().getItemCount() == 2);
        // MyWork.click lays the list out again on each call. Rows that the click on "Safety" adds
        // are therefore found by the second click.
        MyWork.click(menu, R.id.tvTitle, "Safety");
        MyWork.click(menu, R.id.tvTitle, "Daily safety check");
        responder = StandIn.next(ResponderActivity.class);
        // Setup returns only once the first page shows at least one question row; the list it
        // returns is not needed here.
        questions();
    }

    @After
    public void stop() {
        // Ends this test's server so the next test starts from fresh seed data.
        StandIn.stop();
    }

    /** A form submitted meanwhile from elsewhere: the server's refusal is shown, and OK closes the form. */
    @Test
    public void submitOfAFormAlreadySubmittedShowsTheServersMessage() {
        // 101 is the question id that answer() waits for in the local response table.
        answer("Are the aisles clear? (Yes or No)", "Yes", 101);
        reviewBackOfStore();
        View submit = responder.findViewById(R.id.btnSubmit);
        MyWork.await(() -> submit.getVisibility() == View.VISIBLE);
        // The seeded response is set to "S" after the form is filled but before submit. The server
        // therefore sees a form already submitted elsewhere and refuses it with its message.
        response().addProperty("status", "S");
        submit.performClick();
        awaitDialog("This form was already submitted.");
        // OK on the refusal is what closes the form; isFinishing is then awaited rather than
        // asserted at once.
        MyWork.alert().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        MyWork.await(responder::isFinishing);
    }

    /**
     * Each call lays the list out again through MyWork.rows. An empty or hidden list, or one
     * without an adapter, keeps the wait going.
     */
    private RecyclerView questions() {
        RecyclerView list = responder.findViewById(R.id.questionList);
        MyWork.await(() -> list.getAdapter() != null && list.getVisibility() == View.VISIBLE && !MyWork.rows(list).isEmpty());
        return list;
    }

    /** The row of the question with this text. */
    private View question(String text) {
        // Only rows that are laid out within MyWork.rows' 8000-pixel height are searched. Rows
        // without a question text, such as a page's heading, are skipped.
        for (View row : MyWork.rows(questions())) {
            if (row.findViewById(R.id.tvQuestionText) != null && text.equals(MyWork.text(row, R.id.tvQuestionText))) return row;
        }
        throw new AssertionError("no question " + text);
    }

    /** Types an answer as the user does: the field is saved when it loses focus. */
    private void answer(String text, String value, int questionId) {
        // Focus is taken, the text is set and focus is cleared. Clearing focus is what saves the
        // answer, so leaving it out would leave no stored response.
        EditText field = question(text).findViewById(R.id.etAnswer);
        field.requestFocus();
        field.setText(value);
        field.clearFocus();
        // The method returns only once the response for questionId is in the local table. The
        // given id must match the question text, or the wait never ends.
        MyWork.await(() -> DataFactory.getInstance().getQuestionResponseDao().getById(questionId) != null);
    }

    private void press(int button) {
        View b = responder.findViewById(button);
        // Buttons such as Next, Review and Submit can show only after the page has loaded, so the
        // click waits for visibility.
        MyWork.await(() -> b.getVisibility() == View.VISIBLE);
        b.performClick();
    }

    /** Attaches a photo from the device's files through the attachment picker. */
    private void attachPhoto() throws Exception {
        // The gallery button of the photo question opens the attachment picker, which starts a
        // chooser for a result.
        question("Photo of the entrance").findViewById(R.id.galleryView).performClick();
        ImageSelectorActivity picker = StandIn.next(ImageSelectorActivity.class);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "entrance.jpg");
        // A three-byte file is written in the cache folder so that the file Uri handed back names
        // a real file.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        Intent chooser = shadowOf(picker).getNextStartedActivityForResult().intent;
        // The picker's chooser is answered with RESULT_OK and the file's Uri; StandIn.returnResult
        // then passes the picker's own result back to the responder.
        shadowOf(picker).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        StandIn.returnResult(responder, picker);
        MyWork.await(() -> {
            // The photo counts as attached once the question's file list holds exactly one entry.
            RecyclerView files = question("Photo of the entrance").findViewById(R.id.urlList);
            return files.getAdapter() != null && files.getAdapter().getItemCount() == 1;
        });
    }

    /** Goes on to the back of store page, answers it and opens the review. */
    private void reviewBackOfStore() {
        press(R.id.btnNext);
        // Next has moved on when the first row's page name starts with "Back of store". The answer
        // below belongs to that page.
        MyWork.await(() -> MyWork.text(questions().getChildAt(0), R.id.tvName).startsWith("Back of store"));
        // 103 is the fire-exit question's id, the key that answer() waits for.
        answer("Are the fire exits unblocked? (Yes or No)", "Yes", 103);
        press(R.id.btnReview);
    }

    /** Opens the attached photo as the user sees it again; the preview's list of attachments. */
    private RecyclerView photoPreview() {
        // The first entry of the question's file list is clicked, as the user taps the attached
        // photo.
        MyWork.rows((RecyclerView) question("Photo of the entrance").findViewById(R.id.urlList)).get(0).performClick();
        AttachmentPreviewActivity preview = StandIn.next(AttachmentPreviewActivity.class);
        RecyclerView shown = preview.findViewById(R.id.attachList);
        // The preview is ready once its list holds the single attached file.
        MyWork.await(() -> shown.getAdapter() != null && shown.getAdapter().getItemCount() == 1);
        return shown;
    }

    private void awaitDialog(String text) {
        // The text may sit anywhere in the latest dialog's view tree; Surveys.shows searches it
        // recursively.
        MyWork.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && Surveys.shows(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
    }

    private JsonObject response() {
        // The first entry of the seed's "responses" array is read on each call, so assertions see
        // what the server has stored by then.
        return server.store().seed("myworkforms.json").getAsJsonArray("responses").get(0).getAsJsonObject();
    }

    @Test
    public void surveyIsAnsweredWithAPhotoAndSubmitted() throws Exception {
        assertEquals("Daily safety check", MyWork.text(responder, R.id.tvFormName));
        // "No" is the answer given here. The server's later check on this answer is not part of
        // this test, which submits successfully.
        answer("Are the aisles clear? (Yes or No)", "No", 101);
        attachPhoto();
        photoPreview();

        reviewBackOfStore();
        press(R.id.btnSubmit);
        // SUBMIT_SUCCESSFULLY is read from the app's own strings, so the check follows the app's
        // wording.
        awaitDialog(responder.getString(R.string.SUBMIT_SUCCESSFULLY));
        MyWork.alert().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        MyWork.await(responder::isFinishing);

        // After submit, the server holds status "S". The photo question 102's first file key is
        // the attached file's name, and the form list carries trace id 6001.
        assertEquals("S", response().get("status").getAsString());
        assertEquals("entrance.jpg", response().getAsJsonObject("answers").getAsJsonObject("102").getAsJsonArray("response").get(0).getAsJsonObject().get("key").getAsString());
        assertTrue(server.store().seed("myworkforms.json").getAsJsonArray("forms").toString().contains("\"formTraceId\":\"6001\""));
    }

    /** The server's own rules are checked on submit: its refusal lists the questions at fault. */
    @Test
    public void submitRefusedListsTheQuestionsAtFault() {
        answer("Are the aisles clear? (Yes or No)", "No", 101);
        reviewBackOfStore();
        // With "No" on the aisles question, the server's own rules refuse the submit, and the app
        // opens its error list instead of a dialog.
        press(R.id.btnSubmit);
        SubmitErrorActivity errors = MyWork.next(SubmitErrorActivity.class);
        RecyclerView list = errors.findViewById(R.id.errorList);
        // The second row of the error list names the page "Front of store". It holds its own
        // nested list of the questions at fault.
        assertEquals("Front of store", MyWork.text(MyWork.rows(list).get(1), R.id.text));
        RecyclerView items = MyWork.rows(list).get(1).findViewById(R.id.errorList);
        assertTrue(MyWork.rows(items).toString(), MyWork.rows(items).size() == 1);
        // The refusal leaves the response as a draft ("D"), and Submit stays disabled on the form.
        assertEquals("D", response().get("status").getAsString());
        assertTrue(!responder.findViewById(R.id.btnSubmit).isEnabled());
    }

    /** A mandatory question left empty keeps the form on its page. */
    @Test
    public void mandatoryAnswerIsNeededToGoOn() {
        // Next is pressed with the mandatory aisles question empty.
        press(R.id.btnNext);
        MyWork.await(() -> question("Are the aisles clear? (Yes or No)").findViewById(R.id.tvError).getVisibility() == View.VISIBLE);
        // Nothing was answered, so the seeded response still has no answers.
        assertEquals(0, response().getAsJsonObject("answers").size());
    }

    /** Two quick taps on a photo's delete button, before the list is laid out again, delete it once. */
    @Test
    public void photoDeleteTappedTwiceQuickly() throws Exception {
        attachPhoto();
        RecyclerView shown = photoPreview();
        View delete = MyWork.rows(shown).get(0).findViewById(R.id.btnDelete);
        // The two clicks run back to back, with no layout pass between them. The second click
        // therefore hits the same row view after its item is gone, and the count must still end at
        // 0.
        delete.performClick();
        delete.performClick();
        assertEquals(0, shown.getAdapter().getItemCount());
    }
}
