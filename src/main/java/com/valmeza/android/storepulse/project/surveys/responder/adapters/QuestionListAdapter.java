/*
 * Renders a survey's items in a RecyclerView, picking a holder type for each item and filling in
 * the shared question layout. getItemViewType maps WalkData and each effective type code to a
 * view-type number, and onCreateViewHolder maps that number to a holder class. onBindViewHolder
 * sends section scores, linked forms and walk items to their own holders. For every other item it
 * fills the QuestionViewHolder parts: text, number, mandatory marks, comment area, attachment
 * controls, media icons, stored answers and the attachment list. Media taps build a server URL
 * from the server address, domain id and auth token, then pass it to ResponderUtils.storeDraft.
 * The readOnly and useAltSetting flags, both fixed at construction, control the link option and
 * which GlobalData flag hides the gallery.
 */
package com.valmeza.android.storepulse.project.surveys.responder.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.model.pulse.FileAttachment;
import com.valmeza.android.storepulse.project.surveys.models.ModelLinkedForm;
import com.valmeza.android.storepulse.project.surveys.responder.ResponderUtils;
import com.valmeza.android.storepulse.project.surveys.responder.SurveyLauncher.PulseListener;
import com.valmeza.android.storepulse.project.surveys.responder.holders.FormLinkViewHolder;
import com.valmeza.android.storepulse.project.surveys.responder.holders.GaugeViewHolder;
import com.valmeza.android.storepulse.project.surveys.responder.holders.OptionListHolder;
import com.valmeza.android.storepulse.project.surveys.responder.holders.ProjectTaskViewHolder;
import com.valmeza.android.storepulse.project.surveys.responder.holders.QuestionViewHolder;
import com.valmeza.android.storepulse.project.surveys.responder.holders.ScoreHolder;
import com.valmeza.android.storepulse.project.surveys.responder.holders.TaskViewHolder;
import com.valmeza.android.storepulse.project.surveys.responder.holders.TextAnswerHolder;
import com.valmeza.android.storepulse.project.surveys.responder.holders.TextQuestionViewHolder;
import com.valmeza.android.storepulse.project.surveys.responder.holders.TextTypeViewHolder;
import com.valmeza.android.storepulse.project.surveys.responder.models.answer.QuestionAnswer;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.AttachmentQuestion;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.PlainQuestion;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.Question;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.QuestionExtras;
import com.valmeza.android.storepulse.project.surveys.types.common.models.QuestionMedia;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.models.WalkData;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class QuestionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Gson gson = new Gson();
    Context context;

    private ArrayList<Question> items;

    private boolean readOnly;
    /**
     * Passed to each AnswerListAdapter created during binding. Rows bound before setListener is
     * called keep the value that was current when they were bound.
     */
    private PulseListener listener;
    /**
     * Chooses which of two GlobalData booleans decides whether the gallery option is shown.
     */
    private boolean useAltSetting;

    public QuestionListAdapter(Context ctx, ArrayList<Question> items, boolean isRead, boolean altSetting) {
        this.items = items;
        this.context = ctx;
        readOnly = isRead;
        useAltSetting = altSetting;
    }

    public void setListener(PulseListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 1 to 5, type 6 and any unmatched type (including -1) all use item_form_question
        // with different holder classes; types 7, 9, 10 and 11 have layouts of their own. For
        // example, type "F" gives 6 and an unknown type gives -1, and both end up as a plain
        // QuestionViewHolder.
        switch (viewType) {
            case 1:
                return new TextTypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_form_question, parent, false), null, null, readOnly);
            case 2:
                return new TextAnswerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_form_question, parent, false), null, null, readOnly);
            case 3:
                return new TextQuestionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_form_question, parent, false), null, readOnly);
            // Multi-Choice (Radio & Checkbox)
            case 4:
                return new OptionListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_form_question, parent, false), null, null, readOnly);
            // Gauge
            case 5:
                return new GaugeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_form_question, parent, false), null, readOnly);
            // Section
            case 7:
                return new ScoreHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section_view, parent, false));
            //task
            case 9:
                return new TaskViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_list, parent, false));
            //project tasks
            case 10:
                return new ProjectTaskViewHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.item_violation_list, parent, false));
            //Form linking
            case 11:
                return new FormLinkViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_link_form, parent, false));
            //attachment
            case 6:
            default:
                return new QuestionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_form_question, parent, false), null, readOnly);

        }
    }

    public Question getItem(int position) {
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Uses the holder's current adapter position rather than the argument.
        position = holder.getAdapterPosition();

        // Bind data
        final Question question = items.get(position);

        // These checks must come before the QuestionViewHolder cast below, because these items use
        // other holder classes; each branch returns early. Each cast relies on getItemViewType
        // having produced the matching view type. WalkData always gives 10, which creates a
        // ProjectTaskViewHolder. A QuestionExtras item needs effective type "SEC", which gives 7
        // and a ScoreHolder.
        if(question instanceof QuestionExtras){
            QuestionExtras questionExtras = (QuestionExtras)question;
            ScoreHolder scoreHolder = (ScoreHolder) holder;
            scoreHolder.bindScore(context,questionExtras);
            return;

        }else if(question instanceof ModelLinkedForm){
            ModelLinkedForm form = (ModelLinkedForm)question;
            FormLinkViewHolder vh = (FormLinkViewHolder)holder;
            vh.bind(form,false);
            return;

        }else if (question instanceof WalkData) {
            ProjectTaskViewHolder taskViewHolder = (ProjectTaskViewHolder)holder;
            taskViewHolder.bind((WalkData) question, null, false,false);
            return;
        }

        // The cast requires every holder created for the remaining view types to be a
        // QuestionViewHolder.
        final QuestionViewHolder questionViewHolder = (QuestionViewHolder) holder;

        // Items of type "L" are drawn in blue with no number and no answer area; all other types
        // are black and show their formatted sequence number. Both branches set colour and
        // visibility because holders are reused across types. The answer area's visibility is
        // decided again at the end of this method.
        if (!question.getEffectiveType().equals("L")) {
            questionViewHolder.getQuestionTextView().setTextColor(Color.BLACK);
            questionViewHolder.getSequenceNoView().setTextColor(Color.BLACK);
            questionViewHolder.getAnswerLayout().setVisibility(View.VISIBLE);
            questionViewHolder.getSequenceNoView().setVisibility(View.VISIBLE);
            questionViewHolder.getSequenceNoView().setText(String.format(context.getString(R.string.mwconfig_questionNumber), question.getSequenceNo()));
        } else {
            questionViewHolder.getQuestionTextView().setTextColor(Color.BLUE);
            questionViewHolder.getSequenceNoView().setTextColor(Color.BLUE);
            questionViewHolder.getAnswerLayout().setVisibility(View.GONE);
            questionViewHolder.getSequenceNoView().setVisibility(View.GONE);

        }

        Spanned sp;
        // The two-argument Html.fromHtml exists only from API 24 (N), so older devices use the
        // single-argument form. Legacy mode keeps the older parsing behaviour on newer devices.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sp = Html.fromHtml(question.getQuestionText(), Html.FROM_HTML_MODE_LEGACY);
        } else {
            sp = Html.fromHtml(question.getQuestionText());
        }

        questionViewHolder.getQuestionTextView().setText(sp, TextView.BufferType.SPANNABLE);
        // "Y".equals(...) treats a null flag as "not mandatory". INVISIBLE keeps the marker's
        // space in the layout, which GONE would not.
        questionViewHolder.getMandatoryView().setVisibility("Y".equals(question.getIsMandatory()) ? View.VISIBLE : View.INVISIBLE);

        if ("Y".equals(question.getCommentFlag())) {
            questionViewHolder.getCommentLayout().setVisibility(View.VISIBLE);
        } else {
            questionViewHolder.getCommentLayout().setVisibility(View.GONE);
        }

        if ("Y".equals(question.getAttachAllowed())) {
            questionViewHolder.getAttachmentButton().setEnabled(true);
            // The gallery shows only when the chosen GlobalData flag is false. With useAltSetting
            // true and flag "91" set, the gallery is hidden. Questions without attachments get the
            // button disabled and the gallery hidden.
            questionViewHolder.getAttachmentButton().setGalleryVisible(useAltSetting ? !GlobalData.getInstance().getBoolean("91") : !GlobalData.getInstance().getBoolean("90"));

            if ("Y".equals(question.getAttachMandatory())) {
                questionViewHolder.getMandatoryAttachView().setVisibility(View.VISIBLE);
            } else {
                questionViewHolder.getMandatoryAttachView().setVisibility(View.GONE);
            }
        } else {
            questionViewHolder.getAttachmentButton().setEnabled(false);
            questionViewHolder.getAttachmentButton().setGalleryVisible(false);
        }
        // Links can be added only on questions that allow them, and only when the list is
        // editable.
        if ("Y".equals(question.getLinkAllowed()) && !readOnly) {
            questionViewHolder.getAttachmentButton().setLinkVisible(true);
        } else {
            questionViewHolder.getAttachmentButton().setLinkVisible(false);
        }

        // The list's final visibility is set again below, based only on whether the question
        // already has attachments.
        if (!"F".equals(question.getEffectiveType()) && ("Y".equals(question.getLinkAllowed()) || "Y".equals(question.getAttachAllowed()))) {
            questionViewHolder.getUrlList().setVisibility(View.VISIBLE);
        } else {
            questionViewHolder.getUrlList().setVisibility(View.GONE);
        }
        // The picture is loaded through Glide from the server's image endpoint, using the
        // picture's file key and the current auth token. Tapping it passes the picture to
        // showImage.
        if (!TextUtils.isEmpty(question.getQuestionLogo())) {
            questionViewHolder.getQuestionPicture().setVisibility(View.VISIBLE);
            String url = String.format("%1$s/appView/dvcImgProvider.jsp?domainId=%2$s&fileSource=%3$s&fileKey=%4$s&authToken=%5$s", AppUtils.getServerUrl(context), AppUtils.getDomainId(context), "QUESTION_FILE", question.getQuePic().getFileKey(),AppUtils.getAuthToken(context));
            Glide.with(context).load(url).into(questionViewHolder.getQuestionPicture());
            questionViewHolder.getQuestionPicture().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showImage(question.getQuePic());
                }
            });
        } else {
            questionViewHolder.getQuestionPicture().setVisibility(View.GONE);
        }

        // The audio icon appears only when the question has audio; tapping it goes through
        // openAttachment.
        if (!TextUtils.isEmpty(question.getQuestionAudio())) {
            questionViewHolder.getQuestionAudio().setVisibility(View.VISIBLE);
            questionViewHolder.getQuestionAudio().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAttachment(question.getQueAudio());
                }
            });
        } else {
            questionViewHolder.getQuestionAudio().setVisibility(View.GONE);
        }
        // The info icon is tinted with colorAccent and opens through openFile, which tells links
        // apart from stored files.
        if (!TextUtils.isEmpty(question.getQuestionInfo())) {
            questionViewHolder.getQuestionInfoIcon().setVisibility(View.VISIBLE);
            questionViewHolder.getQuestionInfoIcon().setColorFilter(ContextCompat.getColor(context, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            questionViewHolder.getQuestionInfoIcon().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openFile(question.getQueInfo());
                }
            });
        } else {
            questionViewHolder.getQuestionInfoIcon().setVisibility(View.GONE);
        }

        // Holder-specific binding runs after the shared setup above.
        questionViewHolder.bind(question);

        final QuestionAnswer a = question.getAnswerObject();

        // With no answer object yet, no comment or responses are pushed to the holder.
        if (a != null) {
            questionViewHolder.setComment(a.getComment());
            questionViewHolder.bindAnswers(a.getResponse());
        }

        ArrayList<FileAttachment> fa = question.getAttachments();
        if (!AppUtils.isEmptyList(fa)) {
            questionViewHolder.getUrlList().setVisibility(View.VISIBLE);
            // Each bind creates a new adapter for the attachment list, passing this row's
            // position, the readOnly flag and the current listener.
            final AnswerListAdapter getResponseAdapter = new AnswerListAdapter(holder.itemView.getContext(), fa, holder.getAdapterPosition(), readOnly);
            getResponseAdapter.setListener(listener);
            questionViewHolder.getUrlList().setAdapter(getResponseAdapter);
        } else {
            questionViewHolder.getUrlList().setVisibility(View.GONE);
        }

        // Runs last, so it overrides the answer-area visibility set by the "L" branch: attachment
        // and plain questions never show the answer area.
        if (question instanceof AttachmentQuestion || question instanceof PlainQuestion) {
            questionViewHolder.getAnswerLayout().setVisibility(View.GONE);
        } else {
            questionViewHolder.getAnswerLayout().setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemViewType(int position) {
        Question q = items.get(position);
        if(q instanceof WalkData){
            return 10;
        }
        switch (q.getEffectiveType()) {
            case "T":
                return 1;
            case "N":
                return 2;
            case "D":
                return 3;
            case "G":
                return 5;
            case "O":
            case "M":
            case "Y":
            case "R":
            case "A":
            case "X":
            case "V":
                return 4;
            case "F":
                return 6;
            case "SEC":
                return 7;
            case "FORM":
                return 11;
            default:
                return -1;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Builds the image endpoint URL with the file key URL-encoded, then passes the media's data
     * and that URL to ResponderUtils.storeDraft.
     */
    private void showImage(QuestionMedia attachment) {
        String url = String.format("%1$s/appView/dvcImgProvider.jsp?domainId=%2$s&fileSource=%3$s&fileKey=%4$s&authToken=%5$s", AppUtils.getServerUrl(context), AppUtils.getDomainId(context), "QUESTION_FILE", AppUtils.urlEncode(attachment.getFileKey()), AppUtils.getAuthToken(context));
        ResponderUtils.storeDraft(context, attachment.getData(), url);
    }

    /**
     * Uses the openAttachment endpoint and also passes the URL-encoded data value as the file
     * name.
     */
    private void openAttachment(QuestionMedia attachment) {
        String url = String.format("%1$s/appView/openAttachment.jsp?domainId=%2$s&fileSource=%3$s&fileKey=%4$s&authToken=%5$s&fileName=%6$s", AppUtils.getServerUrl(context), AppUtils.getDomainId(context), "QUESTION_FILE", AppUtils.urlEncode(attachment.getFileKey()), AppUtils.getAuthToken(context), AppUtils.urlEncode(attachment.getData()));
        ResponderUtils.storeDraft(context, attachment.getData(), url);
    }

    /**
     * Types "U" and "L" pass their data straight through as the URL; every other type gets a
     * server URL built from its file key.
     */
    private void openFile(QuestionMedia attachment) {
        if ("U".equals(attachment.getType()) || "L".equals(attachment.getType())) {
            // link
            ResponderUtils.storeDraft(context, attachment.getData(), attachment.getData());
        } else {
            // file
            String url = String.format("%1$s/appView/openAttachment.jsp?domainId=%2$s&fileSource=%3$s&fileKey=%4$s&authToken=%5$s&fileName=%6$s", AppUtils.getServerUrl(context), AppUtils.getDomainId(context), "QUESTION_FILE", AppUtils.urlEncode(attachment.getFileKey()), AppUtils.getAuthToken(context), AppUtils.urlEncode(attachment.getData()));
            ResponderUtils.storeDraft(context, attachment.getData(), url);
        }
    }
}
