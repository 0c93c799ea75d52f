/*
 * Runs the screen for composing a message, which can be a new message, a reply to one message, or
 * a reply to several selected messages, either in the messaging feed or against a form. onCreate
 * reads the intent flags, builds the views for the chosen mode, and loads the send-to and reason
 * codes unless the screen is a reply. The user picks a recipient and a reason through
 * CommentDataSelectionActivity (request codes 111 and 222), picks files through
 * ImageSelectorActivity (66), and can add a link through UrlDialog. On send, the input is checked,
 * one of two parameter builders fills a map according to isForm, and the map and files are
 * uploaded as a multipart request. On success the camera folder is cleared and the screen
 * finishes. The selections, file paths and link are saved across recreation, and the fetched codes
 * are held in GlobalData under "113" until onDestroy.
 */
package com.valmeza.android.components.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.valmeza.android.components.ValmezaApplication;
import com.valmeza.android.components.dataservices.MessagingService;
import com.valmeza.android.components.views.AttachmentButton;
import com.valmeza.android.components.views.CustomAppCompatCheckBox;
import com.valmeza.android.components.views.CustomTextView;
import com.valmeza.android.components.views.UrlDialog;
import com.valmeza.android.components.views.imagepicker.models.ImagePickerItem;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.data.entities.FormModel;
import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.valmeza.android.storepulse.jobs.MessageRefreshJob;
import com.valmeza.android.storepulse.model.pulse.FileAttachment;
import com.valmeza.android.storepulse.model.pulse.messaging.CommentCodeData;
import com.valmeza.android.storepulse.model.pulse.messaging.CommentCodes;
import com.valmeza.android.storepulse.model.pulse.messaging.ReasonOption;
import com.valmeza.android.storepulse.model.pulse.messaging.MessageTarget;
import com.valmeza.android.storepulse.model.pulse.messaging.RspComment;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.project.attachments.adapters.AttachmentListAdapter;
import com.valmeza.android.storepulse.project.messaging.adapters.CommentSelectionAdapter;
import com.valmeza.android.storepulse.project.messaging.fragments.MessagingFragment;
import com.valmeza.android.storepulse.project.decoration.DividerDecoration;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.Constants;
import com.reflexisinc.reflexissm41.R;
import com.squareup.okhttp.Request;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Acts as the click listener for the send-to row, the reason row and the link clear button, and as
 * the listener for the attachment button's link, gallery and camera choices.
 */
public class AddMessageActivity extends BaseActivity implements View.OnClickListener, AttachmentButton.AttachmentClickListener {

    private static final String TAG = "AddMessageActivity";

    private CustomTextView sendToText;

    private CustomTextView reasonText;

    private RecyclerView messageRecyclerView;

    private EditText commentEdit;

    private LinearLayout attachmentLayout;

    private TextView attachmentNameText;

    private TextView attachmentSizeText;

    private ImageView clearImageView;

    /**
     * Feed the message belongs to, read from the intent. In non-form mode it must be non-null,
     * because fetchCommentCodes reads its cluster id and addCommentParams reads its feed key,
     * cluster id and message type, for replies as well.
     */
    private PulseFeed feedDetails;

    /**
     * Recipient returned under request code 111. validateInput requires it for every non-reply
     * message, so the parameter builders can read it without a null check.
     */
    private MessageTarget selectedSendTo;

    /**
     * Reason returned under request code 222. It is required only for new non-form messages; form
     * messages send the text of reasonEdit instead.
     */
    private ReasonOption selectedReason;

    /**
     * Send-to and reason codes from the server. When it is non-null, fetchCommentCodes skips the
     * request. It is saved in the state bundle.
     */
    private CommentCodes commentCodes;

    /**
     * Messages ticked for reply-all. It is created only when the screen is in reply-all mode and
     * the comment data extra is present, and stays null otherwise, so each read is guarded by
     * isReplyAll or by a non-null adapter.
     */
    private HashSet<RspComment> selectedComments;

    /**
     * Candidate messages shown with checkboxes in reply-all mode; its size is compared with
     * selectedComments to keep the select-all box in step.
     */
    private ArrayList<RspComment> comments;

    /**
     * Message being answered in a single reply. Both parameter builders read its ids when isReply
     * is true.
     */
    private RspComment singleComment;

    private RecyclerView msgListRecyclerView;

    /**
     * Select-all box. Code changes it with setChecked, which does not fire its click listener, so
     * the box can follow single-row toggles without clearing or filling the whole selection.
     */
    CustomAppCompatCheckBox replyAllCheckBox;

    /**
     * Created only in reply-all mode, so the null check in onResume also tells whether reply-all
     * is active.
     */
    private CommentSelectionAdapter messageAdapter;

    /**
     * Free-text reason. Its text is sent as reasonText for new form messages.
     */
    private EditText reasonEdit;

    private boolean isReply = false;

    private boolean isReplyAll = false;

    private boolean isForm = false;

    /**
     * Attachment paths in the order they were picked. handleAttachmentResult keeps each path only
     * once, and its size sets how many more files the picker may return.
     */
    ArrayList<String> filePaths = new ArrayList<>(0);

    /**
     * Form being messaged about. It must be non-null when isForm is true: fetchCommentCodes reads
     * it, and addReplyParams reads its trace id on every form submit.
     */
    private FormModel formModel;

    /**
     * Sent only in the form variant of the comment-code request; it stays 1 unless the intent
     * carries a "tabId" extra.
     */
    private int tabId = 1;

    /**
     * Pick limit used only when filePaths is null; otherwise onAttachmentClick derives the limit
     * from maxAttachments.
     */
    private int defaultPickCount = 5;

    /**
     * Overwritten in initViews: 1 in form mode and 10 otherwise.
     */
    private int maxAttachments = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_add_message, AppUtils.isTablet(this));
        // FLAG_SECURE blocks screenshots and screen recording of this window and blanks it in the
        // recent-apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // Must run before initViews, which reads isForm, isReply, isReplyAll and the comment list
        // to decide which rows to show.
        readIntentExtras();
        initViews();
        // If not reply, then show send to and reason. Send to and reason info are available in comment codes.
        if(!isReply) {
            fetchCommentCodes();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves every user choice so that recreating the activity, for example on rotation, keeps
        // the recipient, reason, link and attachments. The path list is stored only when it is
        // non-empty, and restore checks for that.
        super.onSaveInstanceState(outState);
        outState.putSerializable("commentCodes", commentCodes);
        outState.putSerializable("selectedCommentDataList", selectedComments);
        outState.putSerializable("selectedReasonCode", selectedReason);
        outState.putSerializable("selectedSendTo", selectedSendTo);
        outState.putString("addUrl", String.valueOf(urlText.getText()));
        outState.putBoolean("linkAttached", linkAttached);
        if(!AppUtils.isEmptyList(filePaths))
            outState.putStringArrayList("filePathList", filePaths);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        commentCodes = (CommentCodes)savedInstanceState.getSerializable("commentCodes");
        // This replaces the set the reply-all adapter was built with in initViews; onResume hands
        // the restored set to the adapter.
        selectedComments = (HashSet<RspComment>)savedInstanceState.getSerializable("selectedCommentDataList");
        selectedReason = (ReasonOption) savedInstanceState.getSerializable("selectedReasonCode");
        selectedSendTo = (MessageTarget)savedInstanceState.getSerializable("selectedSendTo");
        urlText.setText(savedInstanceState.getString("addUrl", ""));
        linkAttached = savedInstanceState.getBoolean("linkAttached", false);
        // The link row visibility follows the restored flag, so a cleared link stays hidden.
        urlView.setVisibility(linkAttached ? View.VISIBLE : View.GONE);
        if(!AppUtils.isEmptyList(savedInstanceState.getStringArrayList("filePathList")))
            filePaths.addAll(savedInstanceState.getStringArrayList("filePathList"));
        // Rebuilds the thumbnail adapter from the restored paths; without this the files would be
        // sent but not shown.
        refreshAttachmentList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(messageAdapter != null)
            messageAdapter.setSelected(selectedComments);
    }

    /**
     * Reads each extra only when present, so missing extras leave the field defaults: not a reply,
     * not a form, tab id 1.
     */
    private void readIntentExtras() {
        if (getIntent().hasExtra(getString(R.string.mwconfig_feed_details))) {
            feedDetails = (PulseFeed) (getIntent().getSerializableExtra(getString(R.string.mwconfig_feed_details)));
        }

        if (getIntent().hasExtra(getString(R.string.mwconfig_is_reply))) {
            isReply = getIntent().getBooleanExtra(getString(R.string.mwconfig_is_reply), false);
        }

        if (getIntent().hasExtra(getString(R.string.mwconfig_is_reply_all))) {
            isReplyAll = getIntent().getBooleanExtra(getString(R.string.mwconfig_is_reply_all), false);
        }

        // The same extra holds a list in reply-all mode and a single message otherwise, so
        // isReplyAll has to be read before this block.
        if (getIntent().hasExtra(getString(R.string.mwconfig_comment_data))) {
            if (isReplyAll) {
                comments = (ArrayList<RspComment>) (getIntent().getSerializableExtra(getString(R.string.mwconfig_comment_data)));
                selectedComments = new HashSet<>();
            } else {
                singleComment = (RspComment) (getIntent().getSerializableExtra(getString(R.string.mwconfig_comment_data)));
            }
        }

        if (getIntent().hasExtra("isForm")) {
            isForm = getIntent().getBooleanExtra("isForm", false);
        }

        if (getIntent().hasExtra("FormModel")) {
            formModel = (FormModel) (getIntent().getSerializableExtra("FormModel"));
        }

        if (getIntent().hasExtra("tabId")) {
            // The value is cast to Integer and unboxed, so the extra has to hold an Integer.
            tabId = (Integer) (getIntent().getSerializableExtra("tabId"));
        }
    }

    private void initViews() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        sendToText = (CustomTextView) findViewById(R.id.sendTo_tv);
        reasonText = (CustomTextView) findViewById(R.id.reason_tv);
        LinearLayout sendToLayout = (LinearLayout) findViewById(R.id.sendTo_ll);
        LinearLayout reasonLayout = (LinearLayout) findViewById(R.id.reason_ll);
        attachmentButton = findViewById(R.id.attachmentBtn);

        LinearLayout reasonLayout1 = (LinearLayout) findViewById(R.id.reason_ll_1);
        LinearLayout msgLIstLayout = (LinearLayout) findViewById(R.id.msgListRV_ll);
        replyAllCheckBox = (CustomAppCompatCheckBox) findViewById(R.id.reply_all_cb);
        commentEdit = (EditText) findViewById(R.id.edt_comment);
        urlView = findViewById(R.id.urlView);
        reasonEdit = (EditText) findViewById(R.id.edt_reason);
        urlText = findViewById(R.id.edt_url);
        commentEdit.setSelected(false);

        clearImageView = (ImageView) findViewById(R.id.clear_imageView);
        attachmentLayout = (LinearLayout) findViewById(R.id.survey_attachment_layout);
        attachmentNameText = (TextView) findViewById(R.id.attachment_file_name_tv);
        attachmentSizeText = (TextView) findViewById(R.id.attachment_file_size_tv);
        messageRecyclerView = (RecyclerView) findViewById(R.id.messageRecyclerView);
        msgListRecyclerView = (RecyclerView) findViewById(R.id.msgListRV);
        // Attachment thumbnails scroll sideways, while the reply-all message list below scrolls
        // vertically.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        messageRecyclerView.setLayoutManager(layoutManager);
        msgListRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        messageRecyclerView.addItemDecoration(new DividerDecoration(this, R.drawable.bg_diver));

        // The gallery option is hidden when the GlobalData flag for the current mode is true: "93"
        // for forms and "92" otherwise.
        attachmentButton.setGalleryVisible(isForm ? !GlobalData.getInstance().getBoolean("93") : !GlobalData.getInstance().getBoolean("92"));
        attachmentButton.setClickListener(this);

        clearImageView.setOnClickListener(this);
        sendToLayout.setOnClickListener(this);
        reasonLayout.setOnClickListener(this);

        // Form mode allows one attachment and swaps the reason picker row for the reason_ll_1 row.
        if (isForm) {
            maxAttachments = 1;
            reasonLayout.setVisibility(View.GONE);
            reasonLayout1.setVisibility(View.VISIBLE);
        } else {
            maxAttachments = 10;
            reasonLayout1.setVisibility(View.GONE);
            reasonLayout.setVisibility(View.VISIBLE);
        }

        // This comes after the form block so a reply hides all three rows whatever that block set.
        if (isReply) {
            sendToLayout.setVisibility(View.GONE);
            reasonLayout.setVisibility(View.GONE);
            reasonLayout1.setVisibility(View.GONE);
        }

        if (isReplyAll) {
            msgLIstLayout.setVisibility(View.VISIBLE);
            messageAdapter = new CommentSelectionAdapter(comments, selectedComments);
            // Toggles one row. Removing any row unticks select-all. Adding the last unticked row
            // ticks it: with 3 comments and 2 already selected, a third tap gives size 3 == 3.
            messageAdapter.setListener((commentData, position) -> {
                if(selectedComments.contains(commentData))
                {
                    selectedComments.remove(commentData);
                    replyAllCheckBox.setChecked(false);
                }
                else
                {
                    selectedComments.add(commentData);
                }
    
                messageAdapter.notifyItemChanged(position);
    
                if(selectedComments.size() == comments.size())
                {
                    replyAllCheckBox.setChecked(true);
                }
            });
            msgListRecyclerView.setAdapter(messageAdapter);
            // isChecked already holds the new state when the click arrives, so a tick selects
            // every comment and an untick clears the set. All rows are redrawn because any of them
            // may change.
            replyAllCheckBox.setOnClickListener(view -> {
                if (replyAllCheckBox.isChecked()) {
                    selectedComments.addAll(comments);
                } else {
                    selectedComments.clear();
                }

                messageAdapter.notifyDataSetChanged();
            });
        } else {
            msgLIstLayout.setVisibility(View.GONE);
        }
        setupToolbarButton();
    }

    @Nullable
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed has started finishing the screen and toggles the soft
        // keyboard, unless there is no input method service.
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /**
     * Reuses the third toolbar utility button as the send button; if the layout has no such
     * button, the screen has no send action.
     */
    private void setupToolbarButton() {
        setHeaderTitle(getString(R.string.ADD_MESSAGE));
        ImageButton buttonSend = (ImageButton) findViewById(R.id.ibUtilityBtn3);
        if (buttonSend != null) {
            buttonSend.setVisibility(View.VISIBLE);
            buttonSend.setImageResource(R.drawable.send_white);
            buttonSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitComment();
                }
            });
        }
    }

    /**
     * Loads recipient and reason options once per instance. With codes already in memory it skips
     * the request and only refreshes the labels. A progress dialog is shown before the request,
     * and every outcome ends in onCommentCodesLoaded, which dismisses it.
     */
    private void fetchCommentCodes() {
        if(commentCodes == null) {
            // The service is built for CommentCodeData responses from the configured server
            // address.
            MessagingService service = ApiClient.createService(this, MessagingService.class, CommentCodeData.class, AppUtils.getServerUrl(this));
            showProgressDialog("");
            HashMap<String, String> data = new HashMap<>();
            // Passed as the first argument to getCommentCodes; form mode switches it to
            // "formMessage" and sends form keys in place of unit and cluster keys.
            String commentCodeMethodName = "messaging";
            if(isForm)
            {
                commentCodeMethodName = "formMessage";
                data.put("formTraceId", String.valueOf(formModel.getFormTraceId()));
                data.put("cycleNo", String.valueOf(formModel.getCycleNo()));
                data.put("txnCategory", formModel.getTxnCategory());
                data.put("tabId", String.valueOf(tabId));
            }
            else
            {
                data.put("unitId", AppUtils.getUnitId());
                data.put("loginAuthToken", AppUtils.getLoginAuthToken());
                data.put("clusterId", feedDetails.getClusterId());
            }
            // These four keys are sent in both modes.
            data.put("domainId", AppUtils.getDomainId(this));
            data.put("userId", AppUtils.getUserId());
            data.put("langCode", AppUtils.getLangCode());
            data.put("authToken", AppUtils.getAuthToken(this));
            // Get Reason and send to list.
            service.getCommentCodes(commentCodeMethodName, MessagingFragment.STATUS_FILTER, data, new retrofit.Callback<CommentCodeData>() {
                @Override
                public void success(CommentCodeData commentCodeData, Response response) {
                    handleCommentCodes(commentCodeData, response);
                }

                @Override
                public void failure(RetrofitError error) {
                    AppLogger.info(TAG, error.toString());
                    onCommentCodesLoaded(false);
                }

                // Any missing response or missing codes takes the same failure path as a network
                // error. The value is stored in GlobalData under "113" even when it is null.
                private void handleCommentCodes(CommentCodeData commentCodeData, Response response) {
                    AppLogger.debug(TAG, commentCodeData.toString());
                    if(commentCodeData.getResponse() != null)
                    {
                        commentCodes = commentCodeData.getResponse().getCommentCodes();
                        GlobalData.getInstance().put("113", commentCodes);
                        if (commentCodes != null) {
                            onCommentCodesLoaded(true);
                        } else {
                            onCommentCodesLoaded(false);
                        }
                    }
                    else
                    {
                        onCommentCodesLoaded(false);
                    }
                }
            });
        }
        else
        {
            // The codes are already loaded, so the labels are refreshed the same way as after a
            // successful request, with no network call.
            onCommentCodesLoaded(true);
        }
    }

    /**
     * Resets both labels to their defaults and then overlays any current selection, so a recipient
     * or reason chosen earlier or restored from state reappears. The labels are reset on failure
     * too, and the screen can only be left through the snackbar action or back.
     */
    private void onCommentCodesLoaded(boolean isSuccess) {
        dismissProgressDialog();
        sendToText.setText(getString(R.string.SEND_TO));
        reasonText.setText(getString(R.string.REASON));
        if (isSuccess) {
            if(selectedSendTo != null)
            {
                sendToText.setText(selectedSendTo.getDisplayName());
            }
            if(selectedReason != null)
            {
                reasonText.setText(selectedReason.getLabel());
            }
        } else {
            // Show a bar with a way back to the previous screen.
            AppUtils.showSnackbar(this, getString(R.string.ART_ERROR), Snackbar.LENGTH_SHORT);
            // LENGTH_INDEFINITE keeps this bar up until it is dismissed, for example through its
            // Back action, which closes the screen.
            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), getString(R.string.ART_ERROR), Snackbar.LENGTH_INDEFINITE)
                    .setAction(getString(R.string.BACK), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });
            snackbar.show();
        }
    }

    @Override
    public void onClick(View view) {
        // Request code 111 marks send-to and 222 marks reason; onActivityResult uses the same
        // numbers to route the results.
        switch (view.getId()) {
            case R.id.sendTo_ll:
                Intent intent = new Intent(this, CommentDataSelectionActivity.class);
                // Only the send-to request carries IS_SEND_TO, which tells the two selection
                // screens apart; the reason intent omits it.
                intent.putExtra("IS_SEND_TO", true);
                intent.putExtra("TITLE", getString(R.string.SEND_TO));
                startActivityForResult(intent, 111);
                break;
            case R.id.reason_ll:
                Intent reasonIntent = new Intent(this, CommentDataSelectionActivity.class);
                reasonIntent.putExtra("TITLE", getString(R.string.REASON));
                startActivityForResult(reasonIntent, 222);
                break;
            case R.id.clear_imageView:
                // Clears the flag, the text and the row together, undoing the three changes
                // showAddUrlDialog makes, so no link is sent afterwards.
                linkAttached = false;
                urlText.setText("");
                urlView.setVisibility(View.GONE);
                break;
            case R.id.survey_attachment_image_cancel:
                clearAttachment();
                break;
        }
    }

    /**
     * Blanks the name and size labels and hides the row with INVISIBLE, so it keeps its space. It
     * also hides clearImageView. filePaths is not changed.
     */
    private void clearAttachment() {
        attachmentNameText.setText("");
        attachmentSizeText.setText("");
        attachmentLayout.setVisibility(View.INVISIBLE);
        clearImageView.setVisibility(View.INVISIBLE);
    }

    /**
     * Does nothing until validateInput passes. Form messages post to the formMessage endpoint with
     * the cached parameters plus addReplyParams; feed messages post to the messaging endpoint with
     * user keys plus addCommentParams. Both then get the shared text, status, link and multipart
     * keys before the upload starts.
     */
    private void submitComment() {
        if (validateInput()) {
            showProgressDialog("");
            HashMap<String, String> params;
            String url;
            if(isForm)
            {
                url = AppUtils.getServerUrl(this) + "/service/formMessage/addComment";
                // A new map is built from the cached one, so the puts below leave the cached map
                // unchanged.
                params = new HashMap<>(AppUtils.getCachedParams());
                addReplyParams(params);
                // In reply mode addReplyParams has just set unitName to an empty string, so this
                // branch runs then too.
                if(params.containsKey("unitName"))
                {
                    params.put("unitName", AppUtils.urlEncode(params.get("unitName")));
                }
            }
            else
            {
                url = AppUtils.getServerUrl(this) + "/service/messaging/addComment";
                params = new HashMap<>(0);
                params.put("userId", AppUtils.getUserId());
                params.put("authToken", AppUtils.getAuthToken(this));
                params.put("domainId", AppUtils.getDomainId(this));
                params.put("timeZone", AppUtils.getTimeZone());
                addCommentParams(params);
            }
            // The text is sent twice: raw as plainText, and with newlines turned into HTML breaks
            // as comment. For example "a\nb" becomes "a<br/>b" before URL encoding.
            params.put("plainText", AppUtils.urlEncode(commentEdit.getText().toString()));
            params.put("comment", AppUtils.urlEncode(convertNewlines(commentEdit.getText().toString())));
            params.put("localCode", AppUtils.getLangCode());
            params.put("messageStatus", "N");
            // The link key is always sent, and is empty when no valid link is attached.
            if (linkAttached)
                params.put("link", urlText.getText().toString());
            else
                params.put("link", "");
            params.put("multiPart", "Y");

            // Logging happens after the upload has been started, and the upload runs in the
            // background.
            if (!AppUtils.isEmptyOrNull(url)) {
                uploadComment(url, params);
                // Keep the auth token out of the log.
                HashMap<String, String> loggedParams = new HashMap<>(params);
                loggedParams.remove("authToken");
                AppLogger.debug(TAG, loggedParams.toString());
            }
        }
    }

    /**
     * The checks run in order and only the first failure is reported: reply-all without a ticked
     * message, then a missing recipient for non-replies, then a missing reason for new feed
     * messages, then empty text. For example, a new feed message with a recipient but no reason
     * gets the reason toast. Empty text sets an error on the field rather than showing a toast.
     */
    private boolean validateInput() {
        if (isReplyAll && selectedComments.size() <= 0) {
            AppUtils.showToastResource(this, R.string.SELECT_MSG_TO_REPLY);
            return false;
        } else if (!isReply && selectedSendTo == null) {
            AppUtils.showToastMessage(this, String.format("%s : %s", getString(R.string.FIELD_MANDATORY), getString(R.string.SEND_TO)));
            return false;
        } else if (!isReply && !isForm && selectedReason == null) {
            AppUtils.showToastMessage(this, String.format("%s : %s", getString(R.string.FIELD_MANDATORY), getString(R.string.REASON)));
            return false;
        } else if (AppUtils.isEmptyOrNull(commentEdit.getText().toString())) {
            commentEdit.setError(getString(R.string.FIELD_MANDATORY));
            return false;
        }

        return true;
    }
    
    /**
     * Builds the feed-message keys. Replies send type R with parent and main ids. New messages
     * send type M, ids of 0 and the recipient and reason, which validateInput guarantees are set.
     * Both cases end with unit category, feed key and cluster id.
     */
    private void addCommentParams(HashMap<String, String> params) {
        String porjCat = AppUtils.getUnitCategory();
        if (isReply) {
            params.put("messageType", "R");
            if (isReplyAll) {
                StringBuilder messageParentId = new StringBuilder();
                StringBuilder messageMainId = new StringBuilder();
                // Each id is followed by a comma, so the string keeps a trailing comma: ids 12 and
                // 15 give "12,15,". The order follows HashSet iteration, not the order in which
                // rows were ticked.
                for(RspComment comment : selectedComments)
                {
                    messageParentId.append(comment.getMsgId()).append(",");
                    messageMainId.append(comment.getMsgMainId()).append(",");
                }

                params.put("msgParentId", messageParentId.toString());
                params.put("msgMainId", messageMainId.toString());
            } else {
                params.put("msgParentId", String.valueOf(singleComment.getMsgId()));
                params.put("msgMainId", String.valueOf(singleComment.getMsgMainId()));
            }
            params.put("internal", "");
        }
        else
        {
            params.put("storeId", AppUtils.getUnitId());
            params.put("assignDetails", selectedSendTo.getValue());
            params.put("assignText", selectedSendTo.getDisplayName());
            
            params.put("msgParentId", String.valueOf(0));
            params.put("msgMainId", String.valueOf(0));
            params.put("reasonCode", selectedReason.getKey());
            params.put("reasonText", AppUtils.urlEncode(selectedReason.getLabel()));
            if(!AppUtils.isEmptyOrNull(feedDetails.getMessageType()))
            {
                params.put("projectMsgType", feedDetails.getMessageType());
            }
            // A recipient whose display name is "Internal", in any case, is flagged "I"; every
            // other recipient sends an empty value.
            params.put("internal", "Internal".equalsIgnoreCase(selectedSendTo.getDisplayName()) ? "I" : "");
            params.put("messageType", "M");
            params.put("deptId", AppUtils.getDeptId());
            params.put("profileId", AppUtils.getProfileId());
        }

        params.put("unitCategory", porjCat);
        params.put("feedKey", String.valueOf(feedDetails.getFeedKey()));
        params.put("clusterId", feedDetails.getClusterId());
    }
    
    /**
     * Builds the form-message keys. A reply copies store, ids, reason and department and profile
     * from singleComment and sends -1 for the assign ids. A new message takes them from
     * selectedSendTo and the typed reason. The form trace id is added in both cases.
     */
    private void addReplyParams(HashMap<String, String> params) {
        if (isReply) {
            params.put("assignStore", singleComment.getStoreId());
            params.put("messageType", "R");
            params.put("msgParentId", String.valueOf(singleComment.getMsgId()));
            params.put("msgMainId", String.valueOf(singleComment.getMsgMainId()));
            params.put("keyDescription", buildKeyDescription(AppUtils.getUnitKey(), singleComment.getFrom()));
            params.put("reasonText", AppUtils.urlEncode(singleComment.getReasonText()));
            params.put("assignProfile", String.valueOf(-1));
            params.put("assignDept", String.valueOf(-1));
            params.put("assignUser", String.valueOf(-1));
            params.put("internal", "");
            params.put("unitName", "");
            params.put("deptId", singleComment.getAssignDept());
            params.put("profileId", singleComment.getAssignProfile());
        }
        else
        {
            params.put("assignStore", selectedSendTo.getUnit());
            // An empty or null user in the recipient becomes -1, the same value replies use for
            // assignUser.
            params.put("assignUser", (AppUtils.isEmptyOrNull(selectedSendTo.getUser())) ? String.valueOf(-1) : selectedSendTo.getUser());
            params.put("reasonText", AppUtils.urlEncode(reasonEdit.getText().toString()));
            params.put("assignProfile", selectedSendTo.getProfile());
            params.put("assignDept", selectedSendTo.getDept());
            params.put("keyDescription", buildKeyDescription(AppUtils.getUnitKey(), selectedSendTo.getDisplayName()));
            params.put("internal", "Internal".equalsIgnoreCase(selectedSendTo.getDisplayName()) ? "I" : "");
            params.put("messageType", "M");
            params.put("msgParentId", String.valueOf(0));
            params.put("msgMainId", String.valueOf(0));
        }
        params.put("formTraceId", String.valueOf(formModel.getFormTraceId()));
    }

    /**
     * The pattern matches line feeds only, so a "\r\n" pair keeps its "\r" before the "<br/>".
     */
    private String convertNewlines(String text) {
        return text.replaceAll("\\n", "<br/>");
    }

    /**
     * Turns the chosen paths into the file map for the multipart upload; with no attachments
     * fileList stays null. The callback sets the activity result and closes the screen only when
     * the server reports success.
     */
    private void uploadComment(String url, HashMap<String, String> params) {
        HashMap<String, File> fileList = null;
        if (!AppUtils.isEmptyList(filePaths)) {
            fileList = new HashMap<>();
            for (String path : filePaths) {
                File file = new File(path);
                if(isForm)
                {
                    // Every form file uses the key "attachment", so a later file would replace an
                    // earlier one in the map; the form limit of one attachment keeps this to one
                    // file.
                    fileList.put("attachment", file);
                    params.put("attachmentName", file.getName());
                }
                else
                {
                    // Feed files are keyed by file name, and the name is also added as a
                    // parameter. Two paths with the same name end in one entry.
                    fileList.put(file.getName(), file);
                    params.put(file.getName(), file.getName());
                }
            }
        }

        com.squareup.okhttp.Callback callback = new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                AppLogger.info(TAG, e.toString());
                // On a transport failure the negative result is set but the screen stays open, so
                // the user can retry.
                setResult(MessagingFragment.NEGATIVE_CODE);
                dismissProgressDialog();
                AppUtils.showToastMessage(AddMessageActivity.this, getString(R.string.ART_ERROR));
            }

            @Override
            public void onResponse(com.squareup.okhttp.Response response) throws IOException {
                // The body is read once into a string before the dialog is dismissed. finish()
                // runs only when the status is success; otherwise an error is shown and the
                // screen stays open. The result code is set only on success.
                String responseString = response.body().string();
                dismissProgressDialog();
                if (!AppUtils.isEmptyOrNull(responseString)) {
                    AppLogger.debug(TAG, responseString);
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        String status = jsonObject.getString("status");
                        if (Constants.SUCCESS.equals(status)) {
                            // Files in the camera folder are deleted only after the server accepts
                            // the message, so a failed send keeps the captured photos.
                            AppUtils.clearDirectory(AddMessageActivity.this, AppUtils.getCameraDir(AddMessageActivity.this));
                            if(!isForm)
                            {
                                // A refresh job is queued only for feed messages.
                                ValmezaApplication.getInstance().getJobManager().addJob(new MessageRefreshJob(false));
                            }
                            setResult(MessagingFragment.POSITIVE_CODE);
                            finish();
                            // Returning here skips the error toast below, which every other
                            // outcome reaches: an empty body, a non-success status or unparsable
                            // JSON.
                            return;
                        }
                    } catch (JSONException e) {
                        AppLogger.logException(TAG, e);
                    }
                }

                AppUtils.showToastMessage(AddMessageActivity.this, getString(R.string.ART_ERROR));
            }
        };

        // fileList is null when nothing is attached.
        ApiClient.uploadMultipartInBackground(this, url, fileList, params, callback);
    }

    /**
     * Wraps sender and recipient in a JSON object and URL-encodes it. With unit key "K1", user
     * name "U" and recipient "Store" it encodes {"From":"K1 - U","To":"Store"}. If a put throws,
     * the caught exception is logged and whatever the object holds is still returned.
     */
    private String buildKeyDescription(String keyDescription, String sendTo) {
        JSONObject wrapObject = new JSONObject();
        try {
            keyDescription = String.format("%s - %s", keyDescription, AppUtils.getUserName());
            wrapObject.put("From", keyDescription);
            wrapObject.put("To", sendTo);
        } catch (JSONException e) {
            AppLogger.logException(TAG, e);
        }

        return AppUtils.urlEncode(wrapObject.toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK changes a selection, so cancelling a picker keeps the previous recipient
        // or reason and its label.
        switch (requestCode) {
            case 111:
                if (resultCode == RESULT_OK) {
                    // Both selection screens return their choice under the "item" extra; the label
                    // is updated at once.
                    selectedSendTo = (MessageTarget) data.getSerializableExtra("item");
                    sendToText.setText(selectedSendTo.getDisplayName());
                }
                break;
            case 222:
                if (resultCode == RESULT_OK) {
                    selectedReason = (ReasonOption) data.getSerializableExtra("item");
                    reasonText.setText(selectedReason.getLabel());
                }
                break;
            case 66:
                handleAttachmentResult(resultCode, data);
                break;
        }
    }

    /**
     * Appends each returned path not already present: with filePaths [a] and a result of [a, b],
     * it becomes [a, b]. The adapter is rebuilt only when something came back.
     */
    private void handleAttachmentResult(int resultCode, Intent data) {
        if(resultCode == RESULT_OK) {
            ArrayList<String> mList = (ArrayList<String>) data.getSerializableExtra("outputList");
            if (mList != null && mList.size() > 0) {
                for (String item : mList) {
                    if (!filePaths.contains(item))
                        filePaths.add(item);
                }

                refreshAttachmentList();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // When request 11111 is granted, the system camera is launched with request code 1555;
        // when it is denied, a dialog explains that camera permission is needed.
        if (requestCode == 11111) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1555);
            }else{
                AppUtils.showConfirmDialog(this, getString(R.string.ERROR), getString(R.string.CAMERA_PERMISSION),
                        getString(R.string.OK), "", null, null, false);
            }
        }
    }

    /**
     * Builds a new adapter from filePaths on every call. The local items list is what the click
     * and remove callbacks act on.
     */
    private void refreshAttachmentList() {
        final ArrayList<FileAttachment> items = new ArrayList<>(0);
        for (String path : filePaths) {
            items.add(new FileAttachment(path));
        }
        AttachmentListAdapter adapter = new AttachmentListAdapter(items) {
            @Override
            public void onItemClick(int position, FileAttachment item) {
                // The preview gets every attachment, opened at the tapped position.
                if(!AppUtils.isEmptyList(items)) {
                    ArrayList<ImagePickerItem> list = new ArrayList<>(0);
                    for(FileAttachment attachment : items)
                    {
                        list.add(new ImagePickerItem(attachment.getFile()));
                    }
                    Intent intent = ImagePreviewActivity.createIntent(AddMessageActivity.this, list, list, list.size(), position, true);
                    startActivity(intent);
                }
            }

            @Override
            public void onItemRemove(int position, FileAttachment item) {
                // Removes the entry at position from the local list, passes its getFile() value to
                // filePaths.remove, and animates the removal instead of rebuilding the adapter.
                FileAttachment fileAttachment = items.remove(position);
                filePaths.remove(fileAttachment.getFile());
                notifyItemRemoved(position);
            }
        };
        messageRecyclerView.setAdapter(adapter);
    }

    /**
     * Set to true only after a URL passes the check in showAddUrlDialog. It decides whether the
     * link key carries urlText or an empty string, and it is saved with the instance state.
     */
    private boolean linkAttached;

    private View urlView;

    private TextView urlText;

    /**
     * Empty input is ignored with no message. A URL that passes the check replaces any earlier
     * link and shows the link row.
     */
    private void showAddUrlDialog() {
        UrlDialog.getInstance().create(new UrlDialog.UrlListener() {
            @Override
            public void onUrlEntered(String url) {
                if (!AppUtils.isEmptyOrNull(url)) {
                    try {
                        // toURI rejects malformed links.
                        new URL(url).toURI();
                        urlText.setText(url);
                        urlView.setVisibility(View.VISIBLE);
                        linkAttached = true;
                    } catch (Exception exception) {
                        AppLogger.logException(TAG, exception);
                        AppUtils.showToastMessage(AddMessageActivity.this, getString(R.string.VALID_URL));
                    }
                }
            }
        }).show(getSupportFragmentManager(), "AddUrlDialog");
    }

    @Override
    public void onAttachmentClick(View view, int id) {
        // The link choice opens the URL dialog; the gallery and camera choices open the picker.
        if(id == R.id.linkView) {
            showAddUrlDialog();
        } else {
            int maxImage = defaultPickCount;
            if (filePaths != null) {
                // Picking stops once the limit is reached, for example a form that already has its
                // one file. Otherwise the picker may return only what is left: with a limit of 10
                // and 7 files, 3.
                if (filePaths.size() >= maxAttachments) {
                    AppUtils.showToastResource(this, R.string.MAX_ATTACH_MSG);
                    return;
                } else {
                    maxImage = maxAttachments - filePaths.size();
                    if (maxImage <= 0) {
                        maxImage = 1;
                    }
                }
            }
            // The camera flag is passed twice, and both arguments are true only for the camera
            // choice.
            Intent intent = ImageSelectorActivity.createIntent(this, maxImage, ImageSelectorActivity.MODE_MULTIPLE, (id == R.id.cameraView), true, false, (id == R.id.cameraView));
            startActivityForResult(intent, 66);
        }
    }

    /**
     * When a spinner item is selected, its view gets 5 dp of left padding and a transparent
     * background. The null check covers callbacks that pass no view.
     */
    private AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            if(view != null) {
                view.setPadding(AppUtils.dpToPx(5), 0, 0, 0);
                view.setBackgroundColor(ContextCompat.getColor(AddMessageActivity.this, R.color.transparent));
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };

    //Activity Lifecycle
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the codes that fetchCommentCodes stored under "113", so they do not outlive this
        // screen.
        GlobalData.getInstance().remove("113");
    }

    /**
     * Assigned in initViews, which sets gallery visibility and registers this activity as its
     * click listener.
     */
    private AttachmentButton attachmentButton;
}
