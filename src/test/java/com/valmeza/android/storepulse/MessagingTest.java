package com.valmeza.android.storepulse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.components.activities.AddMessageActivity;
import com.valmeza.android.components.activities.CommentDataSelectionActivity;
import com.valmeza.android.components.activities.FeedDetailsActivity;
import com.valmeza.android.components.activities.ImageSelectorActivity;
import com.valmeza.android.components.activities.LandingActivity;
import com.valmeza.android.components.activities.MessageAttachmentActivity;
import com.valmeza.android.components.activities.MessagingActivity;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storepulse.data.GlobalData;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** Job 114 and the messages tab of job 115: messages sent on a feed, with attachments, and read in threads. */
@RunWith(RobolectricTestRunner.class)
public class MessagingTest {
    /**
     * Kept so messages() can read what the server stored after a send.
     */
    private StandInServer server;
    /**
     * The landing returned by sign-in; the incoming feed list, and from it the feed details, are
     * reached from here.
     */
    private RSMLandingActivity landing;

    @Before
    public void signedIn() throws Exception {
        server = StandIn.start();
        landing = MyWork.landing(server);
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    /**
     * The "messages" array of the server's mywork.json seed; both sending tests read the newest
     * message as its last element.
     */
    private JsonArray messages() {
        return server.store().seed("mywork.json").getAsJsonArray("messages");
    }

    /** The texts of a thread's rows: the user's own messages and the others'. */
    private static List<String> thread(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (View row : MyWork.rows(list)) {
            // A row shows either msgText or rmsgText; an empty msgText means the text sits in
            // rmsgText, so each row yields exactly one text.
            String own = MyWork.text(row, R.id.msgText);
            texts.add(own.isEmpty() ? MyWork.text(row, R.id.rmsgText) : own);
        }
        return texts;
    }

    /**
     * The picker's list is the first child of its content view; the row whose tvLabel equals label
     * is clicked.
     */
    private static void pick(Activity picker, String label) {
        RecyclerView list = (RecyclerView) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        MyWork.click(list, R.id.tvLabel, label);
    }

    /** Job 114: a message with two attachments is sent on a feed; the feed's thread shows it, its attachments open, each with its icon. */
    @Test
    public void messageWithAttachmentsIsSentAndShownInTheThread() throws Exception {
        FeedDetailsActivity details = MyWork.details(MyWork.incoming(landing), "Price change: dairy aisle");
        // The add button only becomes clickable after the details have loaded, so clicking earlier
        // could do nothing.
        MyWork.await(() -> details.findViewById(R.id.addMessage).isClickable());
        details.findViewById(R.id.addMessage).performClick();
        AddMessageActivity add = StandIn.next(AddMessageActivity.class);
        // Both sending tests wait for GlobalData to hold key "113" before touching the form.
        MyWork.await(() -> GlobalData.getInstance().containsKey("113"));
        // nothing chosen yet: refused before anything is sent
        add.findViewById(R.id.ibUtilityBtn3).performClick();
        // The expected toast joins two strings with " : ", e.g. the mandatory-field text followed
        // by the send-to label.
        assertEquals(add.getString(R.string.FIELD_MANDATORY) + " : " + add.getString(R.string.SEND_TO), ShadowToast.getTextOfLatestToast());
        toHeadOfficeWithAQuestion(add);
        ((EditText) add.findViewById(R.id.edt_comment)).setText("Labels are up, photos attached.");
        // two photos picked in the gallery
        add.findViewById(R.id.galleryView).performClick();
        // The intent that started the gallery picker is needed so receiveResult can answer it as
        // if the picker had returned.
        Intent gallery = StandIn.started(ImageSelectorActivity.class);
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        ArrayList<String> photos = new ArrayList<>();
        // Each photo is written as a real three-byte file in the cache directory, so the paths
        // handed back point to existing files.
        for (String name : new String[]{"aisle1.jpg", "aisle2.jpg"}) {
            File photo = new File(dir, name);
            Files.write(photo.toPath(), new byte[]{1, 2, 3});
            photos.add(photo.getPath());
        }
        // The paths go under the "outputList" extra with RESULT_OK, which is how the form receives
        // the gallery's choice here.
        shadowOf(add).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("outputList", photos));
        add.findViewById(R.id.ibUtilityBtn3).performClick();
        // The form finishing marks the send as done, so only after this can the server's stored
        // messages be read.
        MyWork.await(add::isFinishing);
        JsonObject sent = messages().get(messages().size() - 1).getAsJsonObject();
        assertEquals("Labels are up, photos attached.", sent.get("plainComment").getAsString());
        assertEquals("Question", sent.get("reasonText").getAsString());
        // Attachment names come back as one string, so the second photo's name is checked by
        // containment.
        assertTrue(sent.get("attachmentNames").getAsString().contains("aisle2.jpg"));

        // the feed's messaging tab shows its threads, the newest first
        ViewPager pager = details.findViewById(R.id.viewPager);
        // Page 3 of the details pager holds the messaging list.
        pager.setCurrentItem(3);
        RecyclerView[] thread = new RecyclerView[1];
        // Three rows are expected: the message just sent and the two already in the feed's thread,
        // the new one first.
        MyWork.await(() -> (thread[0] = details.findViewById(R.id.messagingRecyclerView)) != null
                && thread[0].getAdapter() != null && thread[0].getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("Labels are up, photos attached.", "Are the new labels up?", "Half of them, the rest today."), thread(thread[0]));
        // The first row's attachment icon opens the attachment screen for the message just sent.
        MyWork.rows(thread[0]).get(0).findViewById(R.id.msg_attach_iv).performClick();
        MessageAttachmentActivity attachments = StandIn.next(MessageAttachmentActivity.class);
        RecyclerView files = attachments.findViewById(R.id.msg_attach_rv);
        assertEquals(2, MyWork.rows(files).size());
        assertEquals("aisle1.jpg", MyWork.text(MyWork.rows(files).get(0), R.id.tv_attach_txt));
        // A non-null bitmap shows that the image attachment's icon was actually loaded, not just
        // laid out.
        assertNotNull(((BitmapDrawable) ((ImageView) MyWork.rows(files).get(0).findViewById(R.id.attach_image)).getDrawable()).getBitmap());
    }

    /** Job 114: a link attached to a message is still sent after the screen is turned. */
    @Test
    public void attachedLinkIsSentAfterTheScreenTurns() {
        FeedDetailsActivity details = MyWork.details(MyWork.incoming(landing), "Price change: dairy aisle");
        MyWork.await(() -> details.findViewById(R.id.addMessage).isClickable());
        details.findViewById(R.id.addMessage).performClick();
        // The activity is rebuilt from the intent that was started, so the controller owns it and
        // can later recreate it; setup() takes it through create, start and resume.
        ActivityController<AddMessageActivity> screen = Robolectric.buildActivity(AddMessageActivity.class, StandIn.started(AddMessageActivity.class)).setup();
        AddMessageActivity add = screen.get();
        MyWork.await(() -> GlobalData.getInstance().containsKey("113"));
        toHeadOfficeWithAQuestion(add);
        ((EditText) add.findViewById(R.id.edt_comment)).setText("The label guide is online.");
        add.findViewById(R.id.linkView).performClick();
        MyWork.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The link dialog's input is found inside its decor view, because the test has no id for
        // it.
        MyWork.findEditText(dialog.getWindow().getDecorView()).setText("https://example.com/labels");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MyWork.await(() -> !dialog.isShowing());
        // Recreating stands for turning the screen; screen.get() now returns the new instance, and
        // the link must survive this.
        screen.recreate();
        AddMessageActivity turned = screen.get();
        MyWork.await(() -> true);
        turned.findViewById(R.id.ibUtilityBtn3).performClick();
        MyWork.await(turned::isFinishing);
        JsonObject sent = messages().get(messages().size() - 1).getAsJsonObject();
        assertEquals("The label guide is online.", sent.get("plainComment").getAsString());
        assertEquals("https://example.com/labels", sent.get("link").getAsString());
    }

    /** Sends the message to Head Office with the reason Question, each picked on its selection screen. */
    private static void toHeadOfficeWithAQuestion(AddMessageActivity add) {
        // Recipient first, then reason; each picker's result is returned to the form before the
        // next is opened.
        add.findViewById(R.id.sendTo_ll).performClick();
        CommentDataSelectionActivity to = StandIn.next(CommentDataSelectionActivity.class);
        pick(to, "Head Office");
        StandIn.returnResult(add, to);
        add.findViewById(R.id.reason_ll).performClick();
        CommentDataSelectionActivity why = StandIn.next(CommentDataSelectionActivity.class);
        pick(why, "Question");
        StandIn.returnResult(add, why);
    }

    /** Job 115: MyWork's messages tab, opened by its launcher shortcut, lists the feeds with messages; a feed opens its thread. */
    @Test
    public void messagesTabOpensAFeedsThread() {
        LandingActivity mywork = MyWork.shortcut(R.string.MESSAGING);
        // The MESSAGING shortcut opens the landing on pager page 2, the messages tab.
        assertEquals(2, ((ViewPager) mywork.findViewById(R.id.viewPager)).getCurrentItem());
        RecyclerView[] feeds = new RecyclerView[1];
        // messagesList returns null until the messages fragment has its view, so the condition
        // keeps failing until then.
        MyWork.await(() -> (feeds[0] = messagesList(mywork)) != null && feeds[0].getAdapter() != null && feeds[0].getAdapter().getItemCount() == 2);
        List<String> titles = new ArrayList<>();
        for (View row : MyWork.rows(feeds[0])) titles.add(MyWork.text(row, R.id.pulse_msg_commetname_tv));
        assertEquals(Arrays.asList("Price change: dairy aisle", "Freezer temperature check"), titles);
        // Row 1 is the freezer feed, whose thread holds one message.
        MyWork.rows(feeds[0]).get(1).performClick();
        MessagingActivity thread = StandIn.next(MessagingActivity.class);
        RecyclerView list = thread.findViewById(R.id.messagingRecyclerView);
        MyWork.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("Freezer 3 was warm last night."), thread(list));
    }

    /**
     * Finds the messages fragment among the landing's fragments and returns its list, or null if
     * that fragment or its view does not exist yet.
     */
    private static RecyclerView messagesList(LandingActivity mywork) {
        for (androidx.fragment.app.Fragment f : mywork.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.valmeza.android.storepulse.project.messaging.ProjectMessagesFragment && f.getView() != null) {
                return f.getView().findViewById(R.id.messagingRecyclerView);
            }
        }
        return null;
    }
}
