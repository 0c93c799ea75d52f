/*
 * Shows survey questions as RecyclerView rows. getItemViewType turns each question's effective
 * type code, or a WalkData instance, into an integer; onCreateViewHolder turns that integer into a
 * holder class; onBindViewHolder fills the row's text, mandatory markers, comment editor,
 * attachment and link buttons, media icons and violation shortcut. User actions leave the adapter
 * through the listeners given to the setters. Comment edits go to the selection listener,
 * attachment and URL requests go to the pulse listener, and opening question media first calls the
 * change listener. Rows of view type 1 need the edit-text listener, and type 6 the pulse listener,
 * before holders are created unless readOnly is set.
 */
package com.valmeza.android.storepulse.project.surveys.responder.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmeza.android.components.activities.AddViolationTaskActivity;
import com.valmeza.android.components.activities.LogoutActivity;
import com.valmeza.android.components.views.AttachmentButton;
import com.valmeza.android.components.views.UrlDialog;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.data.entities.FormModel;
import com.valmeza.android.storepulse.project.surveys.responder.ResponderUtils;
import com.valmeza.android.storepulse.project.surveys.responder.SurveyLauncher;
import com.valmeza.android.storepulse.project.surveys.responder.storage.ResponseStore;
import com.valmeza.android.storepulse.project.surveys.responder.holders.GaugeViewHolder;
import com.valmeza.android.storepulse.project.surveys.responder.holders.OptionListHolder;
import com.valmeza.android.storepulse.project.surveys.responder.holders.ProjectTaskViewHolder;
import com.valmeza.android.storepulse.project.surveys.responder.holders.QuestionViewHolder;
import com.valmeza.android.storepulse.project.surveys.responder.holders.ScoreHolder;
import com.valmeza.android.storepulse.project.surveys.responder.holders.TextAnswerHolder;
import com.valmeza.android.storepulse.project.surveys.responder.holders.TextQuestionViewHolder;
import com.valmeza.android.storepulse.project.surveys.responder.holders.TextTypeViewHolder;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.Question;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.QuestionExtras;
import com.valmeza.android.storepulse.project.surveys.types.common.models.QuestionMedia;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.models.WalkData;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The adapter is the click listener of every attachment button it binds, and it finds the row from
 * the Integer tag that onBindViewHolder puts on the button.
 */
public class QuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AttachmentButton.AttachmentClickListener {
    Context context;
    private ArrayList<Question> questions;
    private SurveyLauncher.SelectionListener selectionListener;
    private SurveyLauncher.PulseListener pulseListener;
    private SurveyLauncher.EditTextListener editTextListener;
    private ChangeListener changeListener;
    /**
     * When true, the comment, attachment and link controls are hidden or left without handlers,
     * and the audio and info clicks do nothing.
     */
    private boolean readOnly;
    private FormModel formModel;
    private String formTraceId;
    /**
     * Chooses which GlobalData flag controls gallery visibility: "91" when true, "90" when false.
     */
    private boolean altMode;
    /**
     * Adapter-wide switch, combined with each question's own violation flag, that decides whether
     * the violation icon is shown.
     */
    private boolean allowViolation;
    /**
     * Holds the TextWatcher currently attached to each comment input, so a recycled row can drop
     * its previous watcher before it is bound again.
     */
    private final Map<View, TextWatcher> commentWatchers = new HashMap<>();

    /**
     * Returns the list the adapter reads, not a copy, so any change made through it must be
     * followed by a RecyclerView notify call.
     */
    public ArrayList<Question> getQuestions() {
        return questions;
    }

    /**
     * The question list is stored by reference. The context is cast to LogoutActivity and
     * AppCompatActivity in click handlers, so it must be an activity of both kinds.
     */
    public QuestionAdapter(Context mContext, ArrayList<Question> questions, String formTraceId, boolean altMode, boolean readOnly, FormModel formModel, boolean allowViolation) {
        this.questions = questions;
        this.context = mContext;
        this.readOnly = readOnly;
        this.altMode = altMode;
        this.formTraceId = formTraceId;
        this.formModel = formModel;
        this.allowViolation = allowViolation;
    }

    public void setSelectionListener(SurveyLauncher.SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setPulseListener(SurveyLauncher.PulseListener pulseListener) {
        this.pulseListener = pulseListener;
    }

    public void setEditTextListener(SurveyLauncher.EditTextListener requestListener) {
        this.editTextListener = requestListener;
    }

    public void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * viewType comes from getItemViewType. The value -1 falls to the default branch, which builds
     * a plain QuestionViewHolder like case 6 but without the listener check.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 1: {
                // Failing fast here makes a missing edit-text listener show up when the first text
                // row is created, not later when the user types.
                if (editTextListener == null && !readOnly)
                    throw new IllegalStateException("Set externalInputRequest request before RecyclerView.setAdapter()");

                holder = new TextTypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_form_question, parent, false), editTextListener, pulseListener, readOnly);

                break;
            }
            case 2: {
                holder = new TextAnswerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_form_question, parent, false), editTextListener, pulseListener, readOnly);
                break;
            }
            case 4: {
                holder = new OptionListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_form_question, parent, false), editTextListener, pulseListener, readOnly);
                break;
            }
            case 3: {
                holder = new TextQuestionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_form_question, parent, false), pulseListener, readOnly);
                break;
            }
            case 5: {
                holder = new GaugeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_form_question, parent, false), pulseListener, readOnly);
                break;
            }
            // Type 6 rows depend on pulseListener for camera, gallery and link requests, so an
            // editable adapter without it is rejected.
            case 6: {
                if (pulseListener == null && !readOnly)
                    throw new IllegalStateException("Set attachment request before RecyclerView.setAdapter()");
                holder = new QuestionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_form_question, parent, false), pulseListener, readOnly);
                break;
            }
            case 7: {
                holder = new ScoreHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section_view, parent, false));
                break;
            }
            case 10: {
                holder = new ProjectTaskViewHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.item_violation_list, parent, false));
                break;
            }
            default: {
                holder = new QuestionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_form_question, parent, false), pulseListener, readOnly);
                break;
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The position is read from the holder rather than from the parameter, and it is used to
        // choose the question the row is bound to.
        final Question question = questions.get(holder.getAdapterPosition());

        // The casts below depend on getItemViewType having produced the matching holder class for
        // this position. A mismatch throws ClassCastException.
        if (question instanceof QuestionExtras) {
            final QuestionExtras questionExtras = (QuestionExtras) question;
            ScoreHolder scoreHolder = (ScoreHolder) holder;
            scoreHolder.bindScore(context, questionExtras);
        } else if (question instanceof WalkData) {
            ProjectTaskViewHolder projectTaskViewHolder = (ProjectTaskViewHolder) holder;
            WalkData walkData = (WalkData) question;
            // The last argument is always true here. The manual-task flag comes from formModel, so
            // formModel must not be null when WalkData rows exist.
            projectTaskViewHolder.bind(walkData, formTraceId, formModel.isManualTaskAllowed(), true);
        } else {
            final QuestionViewHolder viewHolder = (QuestionViewHolder) holder;

            // Every branch resets colour and visibility explicitly, because a recycled holder may
            // still carry the settings of an "L" row.
            if (!question.getEffectiveType().equals("L")) {
                viewHolder.getQuestionTextView().setTextColor(Color.BLACK);
                viewHolder.getSequenceNoView().setTextColor(Color.BLACK);
                viewHolder.getAnswerLayout().setVisibility(View.VISIBLE);
                viewHolder.getSequenceNoView().setVisibility(View.VISIBLE);
                viewHolder.getSequenceNoView().setText(String.format(context.getString(R.string.mwconfig_questionNumber), question.getSequenceNo()));
            }  else {
                // Legal text is shown without number and answers
                viewHolder.getQuestionTextView().setTextColor(Color.BLUE);
                viewHolder.getSequenceNoView().setTextColor(Color.BLUE);
                viewHolder.getAnswerLayout().setVisibility(View.GONE);
                viewHolder.getSequenceNoView().setVisibility(View.GONE);
                // The check repeats the else condition, so every bind of an "L" row calls save
                // with false and an empty list.
                if (question.getEffectiveType().equals("L"))
                    question.save(false, new ArrayList<>(0));
            }

            Spanned htmlQues;
            // FROM_HTML_MODE_LEGACY on API 24 and later matches the behaviour of the older
            // single-argument fromHtml used below it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                htmlQues = Html.fromHtml(question.getQuestionText(), Html.FROM_HTML_MODE_LEGACY);
            } else {
                htmlQues = Html.fromHtml(question.getQuestionText());
            }

            viewHolder.getQuestionTextView().setText(htmlQues, TextView.BufferType.SPANNABLE);
            // INVISIBLE instead of GONE keeps the marker's space, so question text stays aligned
            // whether or not the question is mandatory.
            if ("Y".equals(question.getIsMandatory()) || "Y".equals(question.getAttachMandatory()))
                viewHolder.getMandatoryView().setVisibility(View.VISIBLE);
            else
                viewHolder.getMandatoryView().setVisibility(View.INVISIBLE);

            // The old watcher is detached before any branch runs. Locked, read-only or
            // comment-less rows therefore never keep a watcher that reports to another question.
            TextWatcher oldCommentWatcher = commentWatchers.remove(viewHolder.getCommentInput());
            if (oldCommentWatcher != null)
                viewHolder.getCommentInput().removeTextChangedListener(oldCommentWatcher);

            // The comment area is shown when comments are enabled and the row is editable, or when
            // a comment already exists. For example, a read-only row with an empty comment hides
            // it.
            if ("Y".equals(question.getCommentFlag()) && (!readOnly || !TextUtils.isEmpty(question.getComment()))) {
                viewHolder.getCommentLayout().setVisibility(View.VISIBLE);
                // Editing handlers are installed only for unlocked comments in editable mode. The
                // else branch clears them, so a recycled view cannot keep handlers from an earlier
                // editable bind.
                if (!"Y".equals(question.getCommentLocked()) && !readOnly) {
                    viewHolder.getCommentView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The click toggles the input container. Closing it also clears focus
                            // and hides the keyboard, so no invisible field keeps input.
                            if (viewHolder.getCommentContainer().getVisibility() == View.VISIBLE) {
                                viewHolder.getCommentContainer().setVisibility(View.GONE);
                                viewHolder.getCommentInput().clearFocus();
                                ((LogoutActivity) context).hideKeyboard();
                            } else {
                                viewHolder.getCommentContainer().setVisibility(View.VISIBLE);
                                viewHolder.getCommentInput().requestFocus();
                                // setText fires the watcher registered below, so opening the
                                // editor reports the stored comment through onSelected with false,
                                // and the cursor is then moved to the end.
                                viewHolder.getCommentInput().setText(question.getComment());
                                viewHolder.getCommentInput().setSelection(viewHolder.getCommentInput().getText().length());
                                ((LogoutActivity) context).showKeyboard();
                            }
                        }
                    });

                    // The add icon and the keyboard action both submit the current text through
                    // onSelected with true, while typing reports it with false.
                    viewHolder.getAddCommentIcon().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (selectionListener != null && !readOnly) {
                                ((LogoutActivity) context).hideKeyboard();
                                // getAdapterPosition is read when the click happens, not when the
                                // row is bound, so the callback gets the row's current position.
                                selectionListener.onSelected(holder.getAdapterPosition(), viewHolder.getCommentInput().getText().toString(), true);
                            }
                        }
                    });

                    viewHolder.getCommentInput().setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            if (selectionListener != null && !readOnly) {
                                ((LogoutActivity) context).hideKeyboard();
                                selectionListener.onSelected(holder.getAdapterPosition(), viewHolder.getCommentInput().getText().toString(), true);
                            }
                            // Returning true consumes every editor action, including ones that do
                            // not submit the comment.
                            return true;
                        }
                    });

                    // Only afterTextChanged does work. It reports each edit of the comment text to
                    // the selection listener.
                    TextWatcher commentWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (selectionListener != null && !readOnly) {
                                selectionListener.onSelected(holder.getAdapterPosition(), viewHolder.getCommentInput().getText().toString(), false);
                            }
                        }
                    };
                    viewHolder.getCommentInput().addTextChangedListener(commentWatcher);
                    // Recording the watcher lets the next bind of this view remove it.
                    commentWatchers.put(viewHolder.getCommentInput(), commentWatcher);

                    viewHolder.getDeleteCommentIcon().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (selectionListener != null && !readOnly) {
                                selectionListener.onRemoved(holder.getAdapterPosition());
                            }
                        }
                    });
                } else {
                    // Listeners are cleared rather than left in place, because the view may have
                    // come from an editable row.
                    viewHolder.getCommentView().setOnClickListener(null);
                    viewHolder.getAddCommentIcon().setOnClickListener(null);
                    viewHolder.getCommentInput().setOnEditorActionListener(null);
                    viewHolder.getDeleteCommentIcon().setOnClickListener(null);
                }
            } else
                viewHolder.getCommentLayout().setVisibility(View.GONE);

            // Type "F" shows the attachment button even when attachAllowed is not "Y". Camera is
            // always offered, and gallery depends on the mode flag.
            if (("Y".equals(question.getAttachAllowed()) || "F".equalsIgnoreCase(question.getEffectiveType())) && !readOnly) {
                viewHolder.getAttachmentButton().setVisibility(View.VISIBLE);
                viewHolder.getAttachmentButton().setCameraVisible(true);
                // Gallery is shown only when the selected GlobalData flag is false.
                viewHolder.getAttachmentButton().setGalleryVisible(altMode ? !GlobalData.getInstance().getBoolean("91") : !GlobalData.getInstance().getBoolean("90"));
                if ("Y".equals(question.getAttachMandatory())) {
                    viewHolder.getMandatoryAttachView().setVisibility(View.VISIBLE);
                } else {
                    viewHolder.getMandatoryAttachView().setVisibility(View.GONE);
                }
                viewHolder.getAttachmentButton().setClickListener(this);
                // The tag holds the position at bind time, and onAttachmentClick unboxes it as an
                // int. The link branch below sets the same tag when it runs.
                viewHolder.getAttachmentButton().setTag(holder.getAdapterPosition());
            } else {
                // Camera, gallery and the mandatory-attachment marker are hidden here. Link
                // visibility is decided separately just below.
                viewHolder.getAttachmentButton().setGalleryVisible(false);
                viewHolder.getAttachmentButton().setCameraVisible(false);
                viewHolder.getMandatoryAttachView().setVisibility(View.GONE);
            }

            // Link visibility is set separately from camera and gallery, so a question can offer a
            // link with no attachment, or the reverse.
            if ("Y".equals(question.getLinkAllowed()) && !readOnly) {
                viewHolder.getAttachmentButton().setTag(holder.getAdapterPosition());
                viewHolder.getAttachmentButton().setLinkVisible(true);
                viewHolder.getAttachmentButton().setClickListener(this);
            } else
                viewHolder.getAttachmentButton().setLinkVisible(false);

            // The URL list is hidden for type "F" rows and for rows that allow neither links nor
            // attachments. For example, type "T" with attachAllowed "Y" shows it.
            if ("F".equals(question.getEffectiveType()) || (!"Y".equals(question.getLinkAllowed()) && !"Y".equals(question.getAttachAllowed()))) {
                viewHolder.getUrlList().setVisibility(View.GONE);
            } else
                viewHolder.getUrlList().setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(question.getQuestionLogo())) {
                viewHolder.getQuestionPicture().setVisibility(View.VISIBLE);
                // The five placeholders take the server URL, domain id, a fixed file source, the
                // picture's file key and the auth token, in that order.
                String url = String.format("%1$s/appView/dvcImgProvider.jsp?domainId=%2$s&fileSource=%3$s&fileKey=%4$s&authToken=%5$s",
                        AppUtils.getServerUrl(context), AppUtils.getDomainId(context), "QUESTION_FILE", question.getQuePic().getFileKey(), AppUtils.getAuthToken(context));

                Glide.with(context).load(url).into(viewHolder.getQuestionPicture());
                viewHolder.getQuestionPicture().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picture's click goes through previewAttachment, which calls the
                        // change listener first. This click is not blocked by readOnly.
                        previewAttachment(question.getQuePic());
                    }
                });
            } else
                viewHolder.getQuestionPicture().setVisibility(View.GONE);

            // The audio icon is shown even in read-only mode, but its click does nothing there.
            if (!TextUtils.isEmpty(question.getQuestionAudio())) {
                viewHolder.getQuestionAudio().setVisibility(View.VISIBLE);
                viewHolder.getQuestionAudio().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!readOnly) {
                            openAttachment(question.getQueAudio());
                        }
                    }
                });
            } else
                viewHolder.getQuestionAudio().setVisibility(View.GONE);

            // The info icon is hidden in read-only mode, and its click checks readOnly again
            // before opening the media.
            if (!TextUtils.isEmpty(question.getQuestionInfo())) {
                if (!readOnly)
                    viewHolder.getQuestionInfoIcon().setVisibility(View.VISIBLE);
                else
                    viewHolder.getQuestionInfoIcon().setVisibility(View.GONE);
                viewHolder.getQuestionInfoIcon().setColorFilter(ContextCompat.getColor(context, R.color.colorAccent), android.graphics.PorterDuff.Mode.SRC_IN);
                viewHolder.getQuestionInfoIcon().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!readOnly)
                            openOrDownload(question.getQueInfo());
                    }
                });
            } else
                viewHolder.getQuestionInfoIcon().setVisibility(View.GONE);

            // The icon needs both the question's own permission and the adapter-wide
            // allowViolation flag. It is not limited by readOnly.
            if (question.getViolationAllowed() && allowViolation) {
                viewHolder.getViolationIcon().setVisibility(View.VISIBLE);
                viewHolder.getViolationIcon().setColorFilter(ContextCompat.getColor(context, R.color.colorAccent), android.graphics.PorterDuff.Mode.SRC_IN);
                viewHolder.getViolationIcon().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The question's type, id, text and option list, together with formModel,
                        // are passed as extras to the violation task screen.
                        Intent i = new Intent(context, AddViolationTaskActivity.class);
                        i.putExtra("newTask", "");
                        i.putExtra("fromResponder", true);
                        i.putExtra("formModel", formModel);
                        i.putExtra("QuestionType", question.getEffectiveType());
                        i.putExtra("QuestionId", question.getQuestionId());
                        i.putExtra("QuestionText", question.getQuestionText());
                        i.putExtra("option", question.getOptionList(context));
                        context.startActivity(i);
                    }
                });
            } else
                viewHolder.getViolationIcon().setVisibility(View.GONE);

            // Comment list binding runs after the visibility setup above, and the holder's own
            // bind follows it.
            ResponderUtils.bindCommentList(viewHolder, question);

            viewHolder.bind(question);

            // A new ResponseStore is made for each bind and is not kept by the adapter. The order
            // of the chained calls is kept as written.
            ResponseStore responseStore = new ResponseStore();
            responseStore.setQuestion(question)
                    .bind(viewHolder)
                    .bindAnswerText(viewHolder)
                    .bind(viewHolder, pulseListener);
        }
    }

    /**
     * WalkData is tested before the switch, so its type code is never read. Other questions need a
     * non-null type code, because a string switch on null throws NullPointerException.
     */
    @Override
    public int getItemViewType(int position) {
        Question question = questions.get(position);
        if (question instanceof WalkData)
            return 10;
        // Maps the question type code to the view type used in onCreateViewHolder
        switch (question.getEffectiveType()) {
            // The seven option-style codes share view type 4 and are all shown by
            // OptionListHolder.
            case "O":
            case "M":
            case "Y":
            case "R":
            case "A":
            case "X":
            case "V":
                return 4;
            case "T":
                return 1;
            case "N":
                return 2;
            case "D":
                return 3;
            case "G":
                return 5;
            case "F":
                return 6;
            case "SEC":
                return 7;
            // Unknown codes return -1, which onCreateViewHolder's default branch turns into a
            // plain QuestionViewHolder.
            default:
                return -1;
        }
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    public Question getQuestion(int position) {
        return questions.get(position);
    }

    /**
     * Uses equals on the list elements and returns -1 when the question is not present.
     */
    public int indexOfQuestion(Question question) {
        return questions.indexOf(question);
    }

    /**
     * The change listener is called before the URL is built. Unlike the question picture URL in
     * onBindViewHolder, the file key is URL-encoded here.
     */
    private void previewAttachment(QuestionMedia fileAttachment) {
        notifyChangeListener();
        String url = String.format("%1$s/appView/dvcImgProvider.jsp?domainId=%2$s&fileSource=%3$s&fileKey=%4$s&authToken=%5$s",
                AppUtils.getServerUrl(context), AppUtils.getDomainId(context), "QUESTION_FILE", AppUtils.urlEncode(fileAttachment.getFileKey()), AppUtils.getAuthToken(context));
        ResponderUtils.storeDraft(context, fileAttachment.getData(), url);
    }

    /**
     * Builds an openAttachment URL with six placeholders, the last being the URL-encoded file name
     * taken from the media data.
     */
    private void openAttachment(QuestionMedia fileAttachment) {
        notifyChangeListener();
        String url = String.format("%1$s/appView/openAttachment.jsp?domainId=%2$s&fileSource=%3$s&fileKey=%4$s&authToken=%5$s&fileName=%6$s",
                AppUtils.getServerUrl(context), AppUtils.getDomainId(context), "QUESTION_FILE", AppUtils.urlEncode(fileAttachment.getFileKey()), AppUtils.getAuthToken(context), AppUtils.urlEncode(fileAttachment.getData()));
        ResponderUtils.storeDraft(context, fileAttachment.getData(), url);
    }

    /**
     * Media of type "U" or "L" passes its data as both name and URL. Any other type is fetched
     * through the server's openAttachment endpoint, like openAttachment.
     */
    private void openOrDownload(QuestionMedia fileAttachment) {
        notifyChangeListener();
        if ("U".equals(fileAttachment.getType()) || "L".equals(fileAttachment.getType()))
            ResponderUtils.storeDraft(context, fileAttachment.getData(), fileAttachment.getData());
        else {
            String url = String.format("%1$s/appView/openAttachment.jsp?domainId=%2$s&fileSource=%3$s&fileKey=%4$s&authToken=%5$s&fileName=%6$s",
                    AppUtils.getServerUrl(context), AppUtils.getDomainId(context), "QUESTION_FILE", AppUtils.urlEncode(fileAttachment.getFileKey()), AppUtils.getAuthToken(context), AppUtils.urlEncode(fileAttachment.getData()));
            ResponderUtils.storeDraft(context, fileAttachment.getData(), url);
        }
    }

    /**
     * The change listener is optional, so a null listener is skipped.
     */
    private void notifyChangeListener() {
        if (changeListener != null)
            changeListener.onChanged();
    }

    private boolean addLinkAttachment(int parentId, String link, int questionId) {
        if (!TextUtils.isEmpty(link)) {
            // The length check comes before the scheme check, so an over-long link gets the length
            // message even if its scheme is also wrong.
            if ((link.length() > 250)) {
                AppUtils.showToastMessage(context, context.getString(R.string.URL_LENGTH_ERR));
                return false;
            }
            if (!link.startsWith("http://") && !link.startsWith("https://")) {
                AppUtils.showToastMessage(context, context.getString(R.string.VALID_URL));
                return false;
            } else {
                // The fully qualified name is used for a pulse-model FileAttachment. It is sent as
                // a one-element list marked type "U" and tied to the question id.
                ArrayList<com.valmeza.android.storepulse.model.pulse.FileAttachment> attachments = new ArrayList<>();
                com.valmeza.android.storepulse.model.pulse.FileAttachment attachment = new com.valmeza.android.storepulse.model.pulse.FileAttachment(link);
                attachment.setQnId(questionId);
                attachment.setType("U");
                attachments.add(attachment);
                // parentId is the adapter position read from the button tag. The caller ignores
                // the boolean result.
                pulseListener.onItemsRefreshed(parentId, attachments);
            }
        } else {
            AppUtils.showToastMessage(context, context.getString(R.string.VALID_URL));
            return false;
        }
        return true;
    }

    /**
     * The id is the id of the inner control that was clicked. The link control opens a URL dialog,
     * and any other id is passed on as a camera or gallery request.
     */
    @Override
    public void onAttachmentClick(final View view, int id) {
        // Unboxing requires an Integer tag, which onBindViewHolder sets whenever it attaches this
        // adapter as the button's listener.
        final int position = (int) view.getTag();
        // Both branches do nothing in read-only mode or without a pulse listener.
        if (id == R.id.linkView) {
            if (pulseListener != null && !readOnly) {
                final Question question = questions.get(position);
                UrlDialog.newInstance().setUrlListener(new UrlDialog.UrlListener() {
                    @Override
                    public void onUrlEntered(String link) {
                        addLinkAttachment(position, link, question.getQuestionId());
                    }
                }).show(((AppCompatActivity) context).getSupportFragmentManager(), "AddUrlDialog");
            }
        } else if (pulseListener != null && !readOnly) {
            // fromCamera is true only for the camera control, so the gallery and any other id pass
            // false.
            boolean fromCamera = id == R.id.cameraView;
            pulseListener.onStatusChanged(position, fromCamera);
        }
    }

    /**
     * Called before question media is opened, so the host can react before leaving the survey
     * screen.
     */
    public interface ChangeListener {
        void onChanged();
    }
}
