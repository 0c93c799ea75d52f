/*
 * Base holder for a survey question row. It looks up the shared header, comment, error, attachment
 * and answer views once and exposes them through getters to the code that fills them. Subclasses
 * add their own answer UI through addAnswerView and override bind and bindAnswers, which do
 * nothing here. setComment switches the comment row between a saved comment and an add-comment
 * prompt, depending on readOnly. While attached to a window, the holder forwards attachment
 * refresh events to the attachment listener along with its adapter position.
 */
package com.valmeza.android.storepulse.project.surveys.responder.holders;

import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.components.views.AttachmentButton;
import com.valmeza.android.storepulse.events.AttachRefreshEvent;
import com.valmeza.android.storepulse.project.surveys.responder.SurveyLauncher;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.Question;
import com.reflexisinc.reflexissm41.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds only view references and listeners; which question a row shows is tracked by subclasses or
 * by callers of the getters.
 */
public class QuestionViewHolder extends RecyclerView.ViewHolder {
    private final TextView sequenceNoView;
    private final TextView questionTextView;
    private final ImageView questionPicture;
    private final ImageView questionAudio;
    private final TextView commentView;
    private final ImageView addCommentIcon;
    private final ImageView commentIcon;
    private final ImageView deleteCommentIcon;
    private final ImageView questionInfoIcon;
    private final ImageView violationIcon;
    private final ViewGroup answerLayout;
    private final ViewGroup commentLayout;
    private final ViewGroup headerLayout;
    private final TextView errorView;
    private final RecyclerView urlList;
    private final View mandatoryView;
    private final View mandatoryAttachView;
    private final TextView nameView;
    private final EditText commentInput;
    private final View commentContainer;
    private final AttachmentButton attachmentButton;
    /**
     * May be null, in which case attachment refresh events are ignored.
     */
    SurveyLauncher.PulseListener attachmentListener;
    /**
     * Set only in the constructor. It decides whether the delete icon shows and the prompt colour
     * in setComment, and subclasses read it to block editing.
     */
    protected boolean readOnly;

    public QuestionViewHolder(View itemView, SurveyLauncher.PulseListener attachmentListener, boolean readOnly) {
        super(itemView);
        this.readOnly = readOnly;
        mandatoryView = itemView.findViewById(R.id.mandatoryView);
        mandatoryAttachView = itemView.findViewById(R.id.mandatoryAttachView);
        commentContainer = itemView.findViewById(R.id.etCommentContainer);
        sequenceNoView = itemView.findViewById(R.id.tvSequenceNo);
        questionTextView = itemView.findViewById(R.id.tvQuestionText);
        nameView = itemView.findViewById(R.id.tvName);
        headerLayout = itemView.findViewById(R.id.header);
        errorView = itemView.findViewById(R.id.tvError);
        commentView = itemView.findViewById(R.id.tvComment);
        questionPicture = itemView.findViewById(R.id.ivQuestionPicture);
        questionAudio = itemView.findViewById(R.id.ivQuestionAudio);
        addCommentIcon = itemView.findViewById(R.id.ivAddComment);
        commentIcon = itemView.findViewById(R.id.commentIcon);
        questionInfoIcon = itemView.findViewById(R.id.ivQuestionInfo);
        violationIcon = itemView.findViewById(R.id.addQuestionViolation);
        deleteCommentIcon = itemView.findViewById(R.id.ivDeleteComment);
        answerLayout = itemView.findViewById(R.id.answerLayout);
        commentLayout = itemView.findViewById(R.id.commentView);
        urlList = itemView.findViewById(R.id.urlList);
        // Given a vertical LinearLayoutManager here because a RecyclerView without a layout
        // manager lays out no items.
        urlList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        commentInput = itemView.findViewById(R.id.etComment);
        attachmentButton = itemView.findViewById(R.id.attachmentBtn);

        this.attachmentListener = attachmentListener;
        // Each holder is registered with the default EventBus while its view is attached to a
        // window. It then receives AttachRefreshEvent on the main thread through refreshAttachments.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                EventBus.getDefault().register(QuestionViewHolder.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                EventBus.getDefault().unregister(QuestionViewHolder.this);
            }
        });
    }

    /**
     * Subclasses call this first and then set up their own answer views.
     */
    public void bind(Question question) {
    }

    /**
     * The answer type is left open, so each subclass casts answerOptions to the form it expects.
     */
    public <T> void bindAnswers(T answerOptions) {

    }

    /**
     * Called with the saved comment text; null and "" both take the prompt branch, because
     * TextUtils.isEmpty treats them alike.
     */
    public void setComment(String comment) {
        // The comment input is hidden on every call, so an input left open on a recycled row
        // closes.
        commentContainer.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(comment)) {
            // The regex matches newline characters, so "a\nb" is shown as "a b" on one line.
            commentView.setText(comment.replaceAll("\\n", " "));
            commentView.setTextColor(ContextCompat.getColor(commentIcon.getContext(), R.color.gray_text));
            commentIcon.setVisibility(View.VISIBLE);
            // SRC_IN recolours the icon's visible pixels to gray while keeping its shape.
            commentIcon.setColorFilter(ContextCompat.getColor(commentIcon.getContext(), R.color.gray_text), PorterDuff.Mode.SRC_IN);
            // Read-only rows never show the delete icon; editable rows show it tinted with the
            // accent colour.
            if (readOnly) {
                deleteCommentIcon.setVisibility(View.GONE);
            } else {
                deleteCommentIcon.setVisibility(View.VISIBLE);
                deleteCommentIcon.setColorFilter(ContextCompat.getColor(commentIcon.getContext(), R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            }
        } else {
            // The prompt uses the accent colour when editable and gray when read-only, and both
            // comment icons are hidden.
            commentView.setText(commentView.getContext().getString(R.string.ADD_COMMENT));
            if (readOnly) {
                commentView.setTextColor(ContextCompat.getColor(commentIcon.getContext(), R.color.gray_text));
            } else {
                commentView.setTextColor(ContextCompat.getColor(commentIcon.getContext(), R.color.colorAccent));
            }
            deleteCommentIcon.setVisibility(View.GONE);
            commentIcon.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAttachments(AttachRefreshEvent attachRefreshEvent) {
        // With no attachment listener the event is dropped.
        if (attachmentListener != null) {
            // Every registered holder gets the event, so the listener may be called once per
            // attached holder. getAdapterPosition can be RecyclerView.NO_POSITION (-1), which is passed on
            // as is.
            attachmentListener.onItemsLoaded(getAdapterPosition(), attachRefreshEvent.getAttachmentModels());
        }
    }

    public TextView getErrorView() {
        return errorView;
    }

    /**
     * Appends to the answer layout, so views added here stack in call order; each subclass
     * constructor in this package calls it once.
     */
    protected void addAnswerView(View view) {
        answerLayout.addView(view);
    }

    public View getMandatoryView() {
        return mandatoryView;
    }

    public TextView getSequenceNoView() {
        return sequenceNoView;
    }

    public TextView getQuestionTextView() {
        return questionTextView;
    }

    public ImageView getQuestionInfoIcon() {
        return questionInfoIcon;
    }

    public ImageView getViolationIcon() {
        return violationIcon;
    }

    public ImageView getQuestionPicture() {
        return questionPicture;
    }

    public ViewGroup getAnswerLayout() {
        return answerLayout;
    }

    public ViewGroup getCommentLayout() {
        return commentLayout;
    }

    public ImageView getQuestionAudio() {
        return questionAudio;
    }

    public TextView getCommentView() {
        return commentView;
    }

    public ImageView getDeleteCommentIcon() {
        return deleteCommentIcon;
    }

    public RecyclerView getUrlList() {
        return urlList;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public View getMandatoryAttachView() {
        return mandatoryAttachView;
    }

    public EditText getCommentInput() {
        return commentInput;
    }

    public View getCommentContainer() {
        return commentContainer;
    }

    public ImageView getAddCommentIcon() {
        return addCommentIcon;
    }

    public AttachmentButton getAttachmentButton() {
        return attachmentButton;
    }
}
