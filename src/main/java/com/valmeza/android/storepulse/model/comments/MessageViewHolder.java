/*
 * Binds one message row of a comment thread and picks its layout by comparing the creator with the
 * signed-in user: own messages use the comment layout, all others the reply layout. bind fills the
 * body text, a header built from From/To names parsed out of the key description JSON, the date,
 * an optional parent quote, and attachment and link icons. Click listeners read a CommentSelection
 * back from the view tag. A non-null SurveyWalk switches requests, intents and the file source to
 * their form variants. Messages of type "M" get a reason banner and may offer a close action, and
 * binding an unread message posts a read status to the server.
 */
package com.valmeza.android.storepulse.model.comments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.components.ValmezaApplication;
import com.valmeza.android.components.activities.AddMessageActivity;
import com.valmeza.android.components.activities.MessageAttachmentActivity;
import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.valmeza.android.storepulse.jobs.MessageRefreshJob;
import com.valmeza.android.storepulse.model.pulse.messaging.RspComment;
import com.valmeza.android.storepulse.project.comment.controller.CommentController;
import com.valmeza.android.storepulse.project.links.AttachmentOpener;
import com.valmeza.android.storepulse.project.links.UrlManager;
import com.valmeza.android.storepulse.project.messaging.adapters.CommentSelection;
import com.valmeza.android.storepulse.project.surveys.models.SurveyWalk;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.Constants;
import com.valmeza.android.storepulse.util.ViewUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Views are looked up once and kept in fields; RecyclerView recycles holders, so the show/hide
 * checks in bind set visibility on both outcomes instead of relying on what an earlier row left.
 */
public class MessageViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "e";
    private TextView messageText;
    private TextView originalId;
    private ImageView attachIcon;
    private TextView messageDate;
    private ImageView linkIcon;
    private TextView replyText;
    private TextView replyOriginalId;
    private ImageView replyAttachIcon;

    private RelativeLayout commentLayout;
    private RelativeLayout replyLayout;
    private ImageView replyButton;
    private TextView replyDate;
    private View unreadView;
    private ImageView replyLinkIcon;
    private View reasonView;
    private TextView reasonText;
    private ImageView closeButton;
    private View parentView;
    private View replyParentView;
    private TextView parentFrom;
    private TextView parentText;
    private TextView replyParentFrom;
    private TextView replyParentText;

    /**
     * The item layout must contain each of these ids, since findViewById returns null for a
     * missing id and bind uses the fields without checks.
     */
    public MessageViewHolder(View itemView) {
        super(itemView);
        // The r-prefixed ids feed the reply-layout branch of bind, the others the own-message
        // branch.
        replyLinkIcon = (ImageView) itemView.findViewById(R.id.rmsg_link_iv);
        replyAttachIcon = (ImageView) itemView.findViewById(R.id.rmsg_attach_iv);
        linkIcon = (ImageView) itemView.findViewById(R.id.msg_link_iv);
        attachIcon = (ImageView) itemView.findViewById(R.id.msg_attach_iv);
        messageText = (TextView) itemView.findViewById(R.id.msgText);
        originalId = (TextView) itemView.findViewById(R.id.origId);
        messageDate = (TextView) itemView.findViewById(R.id.msgDate);
        replyText = (TextView) itemView.findViewById(R.id.rmsgText);
        replyOriginalId = (TextView) itemView.findViewById(R.id.rorigId);
        replyDate = (TextView) itemView.findViewById(R.id.rmsgDate);
        commentLayout = (RelativeLayout) itemView.findViewById(R.id.layoutComment);
        replyLayout = (RelativeLayout) itemView.findViewById(R.id.layoutReply);
        replyButton = (ImageView) itemView.findViewById(R.id.msg_reply_btn);
        unreadView = itemView.findViewById(R.id.unreadView);
        reasonView = itemView.findViewById(R.id.reasonView);
        reasonText = (TextView) itemView.findViewById(R.id.reasontv);
        closeButton = (ImageView) itemView.findViewById(R.id.closeMessage);
        parentView = itemView.findViewById(R.id.msgParentView);
        replyParentView = itemView.findViewById(R.id.replyParentView);
        parentFrom = itemView.findViewById(R.id.msgParentFrom);
        parentText = itemView.findViewById(R.id.msgParentText);
        replyParentFrom = itemView.findViewById(R.id.replyParentFrom);
        replyParentText = itemView.findViewById(R.id.replyParentText);
    }

    public TextView getMessageText() {
        return messageText;
    }

    public TextView getOriginalId() {
        return originalId;
    }

    public TextView getMessageDate() {
        return messageDate;
    }

    public RelativeLayout getCommentLayout() {
        return commentLayout;
    }

    public RelativeLayout getReplyLayout() {
        return replyLayout;
    }

    /**
     * Runs on every (re)bind of this holder, replacing tags and listeners left by the previous
     * row; context supplies strings, dialogs and screen launches, and walk is null outside a form,
     * which selects the messaging endpoints and extras.
     */
    public void bind(final Context context, final RspComment message, final SurveyWalk walk) {
        // The reason banner and the close action exist only for message type "M"; any other type
        // hides the banner.
        if ("M".equals(message.getMessageType())) {
            reasonView.setVisibility(View.VISIBLE);
            reasonText.setText(AppUtils.decodeHtmlText(message.getReasonText()));
            //close this message
            if (message.getMsgParentId() == 0 && !"C".equalsIgnoreCase(message.getMessageStatus()) && !"F".equalsIgnoreCase(message.getMessageStatus()) &&
                    (message.getUserId().equalsIgnoreCase(AppUtils.getUserId()))) {
                // Close is offered only for a top-level message (msgParentId 0) whose status is
                // neither "C" nor "F", ignoring case, and whose userId matches the signed-in user;
                // a reply with parent id 57, for instance, never shows it.
                closeButton.setVisibility(View.VISIBLE);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The close request is sent from the dialog's click listener, so it waits
                        // for the user's choice in that dialog.
                        CommentController.newInstance().showEndCommunicationDialog(context, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String resource = walk != null ? "formMessage" : "messaging";
                                // Works on a copy of the cached params, so adding formTraceId
                                // below leaves the shared cached map unchanged.
                                HashMap<String, String> params = new HashMap<>(AppUtils.getCachedParams());

                                if (walk != null) {
                                    params.put("formTraceId", walk.getFormTraceId());
                                }
                                // The message id is sent as text, and resource selects the form or
                                // the messaging endpoint.
                                CommentController.newInstance().closeComment(resource, String.valueOf(message.getMsgId()), params, new Callback<String>() {
                                    @Override
                                    public void success(String s, Response response) {
                                        handleResponse(s, response);
                                    }


                                    public void handleResponse(String s, Response response) {
                                        // Only a reply starting with Constants.SUCCESS_PREFIX
                                        // counts as closed, and then a MessageRefreshJob is queued
                                        // instead of changing this row locally; an empty body or
                                        // any other text shows the generic error toast.
                                        if (!TextUtils.isEmpty(s) && s.startsWith(Constants.SUCCESS_PREFIX)) {
                                            ValmezaApplication.getInstance().getJobManager().addJob(new MessageRefreshJob(false));
                                        } else {
                                            AppUtils.showToastMessage(context, context.getString(R.string.ART_ERROR));
                                        }
                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        // A network failure is only logged, so the user sees no
                                        // toast in this case.
                                        AppLogger.logException(TAG, error);
                                    }
                                });
                            }
                        });
                    }
                });

            } else {
                // INVISIBLE rather than GONE keeps the button's space in the layout when closing
                // is not allowed.
                closeButton.setVisibility(View.INVISIBLE);
            }
        } else {
            reasonView.setVisibility(View.GONE);
        }
        // Both names default to empty, so a missing key or unreadable JSON still produces a
        // header.
        String toName = "";
        String fromName = "";
        try {
            String json = message.getKeyDescription();
            // keyDescription must be a JSON object, and keys are matched exactly, so a lower-case
            // "from" is not read.
            JSONObject object = new JSONObject(json);

            if (object.has("From")) {
                fromName = object.getString("From");
            }

            if (object.has("To")) {
                toName = object.getString("To");
            }
        } catch (Exception e) {
            // Any parse error is logged, and the row still binds with whichever names were read
            // before the error.
            AppLogger.logException(TAG, e);
        }

        // Falls back to userId when creatorId is null or empty; the comparison with the current
        // user is exact, so case must match.
        String creator = !AppUtils.isEmptyOrNull(message.getCreatorId()) ? message.getCreatorId() : message.getUserId();
        if (AppUtils.getUserId().equals(creator)) {
            // Own messages show the comment layout; every other creator goes to the reply layout
            // in the else branch.
            getReplyLayout().setVisibility(View.GONE);
            getCommentLayout().setVisibility(View.VISIBLE);


            // A non-null parent shows a quoted block with the parent's sender and its
            // HTML-rendered text.
            if (message.getParent() != null) {
                parentView.setVisibility(View.VISIBLE);
                parentFrom.setText(message.getParent().getFrom());
                setHtmlText(message.getParent(), parentText);
            } else {
                parentView.setVisibility(View.GONE);
            }

            setHtmlText(message, getMessageText());


            // Tags the text view with the adapter position at bind time; RecyclerView reports
            // NO_POSITION (-1) when the holder has none.
            getMessageText().setTag(getAdapterPosition());
            // The header reads "<From> <TO string> <To>"; with From "Store 12" and To "Region 4"
            // it becomes "Store 12", the TO text, then "Region 4", and with neither key present
            // only the TO text between spaces.
            getOriginalId().setText(String.format("%s %s %s", fromName, context.getString(R.string.TO), toName));
            getMessageDate().setText(message.getDisplayDate());
            if (!AppUtils.isEmptyOrNull(message.getAttachmentNames())) {
                attachIcon.setVisibility(View.VISIBLE);
                // The tag carries the attachment names and the message id, which CommentSelection
                // holds in its position field; the listener reads the tag from the view, so it
                // uses what the latest bind stored.
                attachIcon.setTag(new CommentSelection(message.getAttachmentNames(), message.getMsgId()));
                attachIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommentSelection event = (CommentSelection) v.getTag();
                        AppLogger.debug("$$ MessagingCommentAdaptor $$", "Message id " + event.position);
                        // true routes openAttachment to the attachment path, and walk != null
                        // picks the form file source.
                        openAttachment(context, event, true, walk != null);
                    }
                });
            } else {
                attachIcon.setVisibility(View.GONE);
            }

            if (!AppUtils.isEmptyOrNull(message.getLink())) {
                linkIcon.setVisibility(View.VISIBLE);
                // Links follow the same pattern: the key holds the URL, and false sends
                // openAttachment down its link path.
                linkIcon.setTag(new CommentSelection(message.getLink(), message.getMsgId()));
                linkIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommentSelection event = (CommentSelection) v.getTag();
                        AppLogger.debug("$$ MessagingCommentAdaptor $$", "Message id " + event.position);
                        openAttachment(context, event, false, walk != null);
                    }
                });
            } else {
                linkIcon.setVisibility(View.GONE);
            }


        } else {
            getReplyLayout().setVisibility(View.VISIBLE);
            getCommentLayout().setVisibility(View.GONE);

            if (message.getParent() != null) {
                replyParentView.setVisibility(View.VISIBLE);
                replyParentFrom.setText(message.getParent().getFrom());
                setHtmlText(message.getParent(), replyParentText);
            } else {
                replyParentView.setVisibility(View.GONE);
            }


            setHtmlText(message, replyText);


            // In a form the unread dot follows status "N"; in messaging it follows the message's
            // own isShowUnread flag.
            if (walk != null) {
                if ("N".equals(message.getMessageStatus())) {
                    unreadView.setVisibility(View.VISIBLE);
                } else {
                    unreadView.setVisibility(View.GONE);
                }
            } else {
                if (message.isShowUnread()) {
                    unreadView.setVisibility(View.VISIBLE);
                } else {
                    unreadView.setVisibility(View.GONE);
                }
            }
            // Same "<From> <TO string> <To>" header as the own-message branch.
            replyOriginalId.setText(String.format("%s %s %s", fromName, context.getString(R.string.TO), toName));
            replyDate.setText(message.getDisplayDate());

            // The attachment and link icons mirror the own-message branch but use the reply
            // layout's views.
            if (!AppUtils.isEmptyOrNull(message.getAttachmentNames())) {
                replyAttachIcon.setVisibility(View.VISIBLE);
                replyAttachIcon.setTag(new CommentSelection(message.getAttachmentNames(), message.getMsgId()));
                replyAttachIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommentSelection event = (CommentSelection) v.getTag();
                        AppLogger.debug("$$ MessagingCommentAdaptor $$", "Message id " + event.position);
                        openAttachment(context, event, true, walk != null);
                    }
                });
            } else {
                replyAttachIcon.setVisibility(View.GONE);
            }

            if (!AppUtils.isEmptyOrNull(message.getLink())) {
                replyLinkIcon.setVisibility(View.VISIBLE);
                replyLinkIcon.setTag(new CommentSelection(message.getLink(), message.getMsgId()));
                replyLinkIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommentSelection event = (CommentSelection) v.getTag();
                        AppLogger.debug("$$ MessagingCommentAdaptor $$", "Message id " + event.position);
                        openAttachment(context, event, false, walk != null);
                    }
                });
            } else {
                replyLinkIcon.setVisibility(View.GONE);
            }

            // Outside a form the message's isShowReply flag decides alone; in a form a reply needs
            // a status that is neither Constants.STATUS_CLOSED nor "F", ignoring case, and a
            // message written by someone other than the current user.
            if ((walk == null && message.isShowReply())
                    || (walk != null && !message.getMessageStatus().equalsIgnoreCase(Constants.STATUS_CLOSED) && !message.getMessageStatus().equalsIgnoreCase("F")
                    && !AppUtils.getUserId().equalsIgnoreCase(message.getUserId()))) {
                replyButton.setVisibility(View.VISIBLE);

                if (walk != null) {
                    // Form replies carry no feed, because AddMessageActivity receives the
                    // SurveyWalk instead.
                    replyButton.setTag(new CommentSelection(null, message, true));
                } else {
                    // A minimal PulseFeed is built here: only the feed key, converted to text, and
                    // the cluster id are set.
                    PulseFeed feed = new PulseFeed();
                    feed.setFeedKey(String.valueOf(message.getFeedKey()));
                    feed.setClusterId(message.getClusterId());
                    replyButton.setTag(new CommentSelection(feed, message, true));

                }
                replyButton.setClickable(true);
                replyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommentSelection event = (CommentSelection) v.getTag();
                        // The comment comes from the tag, which the latest bind set to this row's
                        // message.
                        final RspComment comment = event.comment;
                        Intent intent = new Intent(context, AddMessageActivity.class);

                        if (walk != null) {
                            intent.putExtra("isForm", true);
                            intent.putExtra("FormModel", walk);
                        } else {
                            PulseFeed feedModel = event.feedItem;
                            intent.putExtra(context.getString(R.string.mwconfig_feed_details), feedModel);
                        }

                        intent.putExtra(context.getString(R.string.mwconfig_comment_data), comment);
                        intent.putExtra(context.getString(R.string.mwconfig_is_reply), true);

                        // startActivityForResult needs an Activity, which runWithActivity supplies
                        // from context; the result comes back with request code 222.
                        ViewUtils.runWithActivity(context, new ViewUtils.ActivityCallback() {
                            @Override
                            public void onActivity(Activity activity) {
                                activity.startActivityForResult(intent, 222);
                            }
                        });

                    }
                });

            } else {
                replyButton.setVisibility(View.GONE);
            }
        }

        // Marks the message read on the server as soon as it is bound for a user it is unread for;
        // nothing in this method changes the message's own state, so binding it again before the
        // data refreshes sends the request again.
        if (message.isUnreadFor(AppUtils.getUserId())) {
            // These params are assembled from AppUtils and context rather than copied from the
            // cached params used for closing, and they carry both msgId and msgParentId.
            HashMap<String, String> params = new HashMap<>(0);
            params.put("msgStatus", "R");
            params.put("localCode", String.valueOf(100840));
            params.put("userId", AppUtils.getUserId());
            params.put("timeZone", AppUtils.getTimeZone());
            params.put("domainId", AppUtils.getDomainId(context));
            params.put("loggedUnitId", AppUtils.getUnitId());
            params.put("authToken", AppUtils.getAuthToken(context));
            params.put("msgId", String.valueOf(message.getMsgId()));
            params.put("msgParentId", String.valueOf(message.getMsgParentId()));
            CommentController.newInstance().updateMessageStatus(params, walk != null ? "formMessage" : "messaging", new retrofit.Callback<String>() {
                @Override
                public void success(String o, Response response) {
                    handleResponse(o, response);
                }


                public void handleResponse(String o, Response response) {
                    String dto = AppUtils.decodeHtmlText(o);
                    // Only in form mode, and only when the decoded reply contains
                    // Constants.SUCCESS_MARKER, is the message's main id (not msgId) removed from
                    // the walk's pending ids; messaging mode ignores the reply.
                    if (walk != null && !AppUtils.isEmptyOrNull(dto) && dto.contains(Constants.SUCCESS_MARKER)) {
                        walk.removePendingId(String.valueOf(message.getMsgMainId()));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    AppLogger.logException(TAG, error);
                }
            });
        }


    }

    /**
     * Renders the comment's HTML with FROM_HTML_MODE_LEGACY on API 24 (N) and later, and with the
     * one-argument fromHtml before that; SPANNABLE stores the text as a Spannable. The target view
     * is a parameter, so this one helper fills message, reply and parent-quote text.
     */
    private void setHtmlText(RspComment message, TextView parentText) {
        parentText.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(message.getComment(), Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(message.getComment()), TextView.BufferType.SPANNABLE);
    }

    /**
     * The CommentSelection key holds either attachment data, as a JSON array of
     * fileName/displayName entries or a plain name, or a URL for links; event.position carries the
     * message id passed on to the opener.
     */
    private void openAttachment(Context context, CommentSelection event, boolean isAttachment, boolean isForm) {
        if (isAttachment) {
            String attachmentName;
            String fileSource;
            if (isForm) {
                fileSource = "FORM-COMMENT";
            } else {
                fileSource = "COMMENT";
            }

            String fileName;
            try {
                JSONArray attachments = new JSONArray(event.key);

                // With more than one entry, the whole array goes to MessageAttachmentActivity and
                // nothing is opened directly.
                if (attachments.length() > 1) {
                    Intent intent = new Intent(context, MessageAttachmentActivity.class);
                    intent.putExtra("attachmentData", attachments.toString());
                    intent.putExtra("fileSource", fileSource);
                    intent.putExtra("messageId", String.valueOf(event.position));
                    context.startActivity(intent);
                    return;
                } else {
                    // A single entry opens directly, and optString yields "" for a missing key;
                    // for example [{"fileName":"a1.pdf","displayName":"Plan"}] passes a1.pdf as
                    // the file and Plan as the attachment name.
                    JSONObject attachment = attachments.getJSONObject(0);
                    fileName = attachment.optString("fileName");
                    attachmentName = attachment.optString("displayName");
                }
            } catch (Exception e) {
                // A key that is not a JSON array, such as a plain "plan.pdf", or an empty array,
                // where getJSONObject(0) throws, falls back to the raw key for both the file name
                // and the display name.
                fileName = event.key;
                attachmentName = event.key;
                AppLogger.logException(TAG, e);
            }

            AttachmentOpener.openAttachment(context, fileName, attachmentName, fileSource, String.valueOf(event.position));
        } else {
            String url = event.key;
            // The URL is opened through AttachmentOpener only when handleLink returns true;
            // otherwise this method does nothing more with it.
            if (new UrlManager(context).handleLink(url)) {
                AttachmentOpener opener = new AttachmentOpener(context);
                opener.openUrl(url);
            }
        }
    }


}
