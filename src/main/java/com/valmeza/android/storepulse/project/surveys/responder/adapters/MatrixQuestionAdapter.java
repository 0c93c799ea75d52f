/*
 * Shows a matrix survey question as a vertical list of rows, one per sub-question, and puts a
 * nested RecyclerView of answer inputs inside each row. The constructor parses the question's
 * sub-question and option JSON with Gson and makes sure the question holds an answer object. When
 * a row is bound, the question's effective type and subtype, or the row's own type, pick which
 * child adapter edits that row's answers. The question, the options list, the listener and the
 * readOnly flag are handed to every child adapter, so all rows read and write the same answer
 * object.
 */
package com.valmeza.android.storepulse.project.surveys.responder.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storepulse.project.surveys.responder.SurveyLauncher;
import com.valmeza.android.storepulse.project.surveys.responder.storage.ResponseStore;
import com.valmeza.android.storepulse.project.surveys.responder.models.answer.QuestionAnswer;
import com.valmeza.android.storepulse.project.surveys.responder.models.option.ChoiceOption;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.MatrixCell;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.Question;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class MatrixQuestionAdapter extends RecyclerView.Adapter {

    Context context;
    Question question;
    /**
     * Columns of the matrix, parsed once from the question's options JSON and passed unchanged to
     * every row's child adapter.
     */
    ArrayList<ChoiceOption> options;
    /**
     * One entry per matrix row; its size is the item count, and a row's index is also its index
     * into the question's response list.
     */
    ArrayList<MatrixCell> subQuestions;
    boolean readOnly;
    /**
     * Passed only to the text and numeric child adapters.
     */
    SurveyLauncher.EditTextListener listener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindMatrixRow((MatrixQuestionViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createMatrixRowHolder(parent, viewType);
    }

    public MatrixQuestionAdapter(Context context, Question question,SurveyLauncher.EditTextListener listener, boolean readOnly) {
        // Both JSON strings are parsed here, once per adapter, not on each bind.
        Gson gson = new Gson();

        this.context = context;
        this.listener = listener;
        this.question = question;
        this.readOnly = readOnly;

        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // MatrixCell objects instead of untyped maps.
        this.subQuestions = gson.fromJson(question.getSubQuestion(), new TypeToken<ArrayList<MatrixCell>>() {
        }.getType());
        this.options = gson.fromJson(question.getOptions(), new TypeToken<ArrayList<ChoiceOption>>() {
        }.getType());

        // Child adapters call question.getAnswerObject().getResponse() without a null check, so an
        // answer object must exist before any row is bound.
        if (question.getAnswerObject() == null) {
            question.setAnswerObject(new QuestionAnswer());
        }

        // Initialize the response list on the question
        if (readOnly) {
            // create if not already available in the store
            if (!new ResponseStore().setQuestion(question).hasAnswer()) {
                ensureOptionList();
            }
        } else {
            // create if missing
            ensureOptionList();
        }


    }

    /**
     * Builds the blank per-row answer lists from the question and writes them both to the answer
     * object and to ResponseStore. If a response is already set, nothing changes, so repeated
     * calls are harmless.
     */
    private void ensureOptionList() {
        if (question.getAnswerObject().getResponse() == null) {
            ArrayList optionList = question.createAnswerOptions(context);
            question.getAnswerObject().setResponse(optionList);
            new ResponseStore().setQuestion(question).storeList(optionList);
        }
    }


    public MatrixQuestionViewHolder createMatrixRowHolder(@NonNull ViewGroup parent, int viewType) {

        return new MatrixQuestionViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.matrix_question_item, parent, false));


    }

    /**
     * Binds one matrix row. The child adapter is created again on every bind, so it reads the
     * current response list for this row each time.
     */
    public void bindMatrixRow(final MatrixQuestionViewHolder holder, int position) {
        final int adapterPosition = holder.getAdapterPosition();
        MatrixCell subQuestion = subQuestions.get(adapterPosition);
        // Arguments are the question's sequence number, the 1-based row number and the row label;
        // for sequence 3 and the first row they are 3, 1 and that row's label.
        holder.questionText.setText(context.getString(R.string.mwconfig_subquestion_text, question.getSequenceNo(), adapterPosition + 1, subQuestion.getLabel()));

        if (options != null) {
            // When the effective type is not "V", the question's subtype decides the input for
            // every row. When it is "V", each row's own type decides, so rows can mix text,
            // numeric, choice and gauge inputs. Codes "T", "N", "O"/"M" and "G" are handled, and
            // any other code sets no new adapter on the row. With no options, no adapter is set at
            // all.
            if(!question.getEffectiveType().equals("V")) {
                if ("T".equals(question.getQuestionSubType())) {
                    MatrixTextAdapter adapter = new MatrixTextAdapter(context, question, options, adapterPosition,listener, readOnly);
                    holder.optionList.setAdapter(adapter);
                } else if ("N".equals(question.getQuestionSubType())) {
                    MatrixNumericAdapter adapter = new MatrixNumericAdapter(context, question, options, adapterPosition,listener, readOnly);
                    holder.optionList.setAdapter(adapter);
                } else if ("O".equals(question.getQuestionSubType()) || "M".equals(question.getQuestionSubType())) {
                    PickOneOptionAdapter adapter = new PickOneOptionAdapter(context, question, subQuestion, options, adapterPosition, readOnly);
                    holder.optionList.setAdapter(adapter);
                } else if ("G".equals(question.getQuestionSubType())) {
                    MatrixGaugeAdapter adapter = new MatrixGaugeAdapter(context, question, subQuestion, options, adapterPosition, readOnly);
                    holder.optionList.setAdapter(adapter);
                }
            }else{
                if ("T".equals(subQuestion.getType())) {
                    MatrixTextAdapter adapter = new MatrixTextAdapter(context, question, options, adapterPosition,listener, readOnly);
                    holder.optionList.setAdapter(adapter);
                } else if ("N".equals(subQuestion.getType())) {
                    MatrixNumericAdapter adapter = new MatrixNumericAdapter(context, question, subQuestion, options, adapterPosition,listener, readOnly);
                    holder.optionList.setAdapter(adapter);
                } else if ("O".equals(subQuestion.getType()) || "M".equals(subQuestion.getType())) {
                    PickOneOptionAdapter adapter = new PickOneOptionAdapter(context, question, subQuestion, options, adapterPosition, readOnly);
                    holder.optionList.setAdapter(adapter);
                } else if ("G".equals(subQuestion.getType())) {
                    MatrixGaugeAdapter adapter = new MatrixGaugeAdapter(context, question, subQuestion, options, adapterPosition, readOnly);
                    holder.optionList.setAdapter(adapter);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Throws if the sub-question JSON parsed to null.
        return subQuestions.size();
    }

    class MatrixQuestionViewHolder extends RecyclerView.ViewHolder {
        TextView questionText;
        RecyclerView optionList;

        public MatrixQuestionViewHolder(View itemView) {
            super(itemView);
            questionText = itemView.findViewById(R.id.tvQuestionText);
            optionList = itemView.findViewById(R.id.matrixOptionList);
            // Each row's nested list needs its own layout manager, so one is attached when the
            // holder is created.
            optionList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        }
    }


}
