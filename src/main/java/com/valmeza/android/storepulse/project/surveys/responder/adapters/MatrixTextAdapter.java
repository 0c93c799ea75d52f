/*
 * Edits one matrix row as a column of labelled text fields, one per option. The constructor takes
 * that row's answer list from the question's response list by row index. Values are written back
 * when a field loses focus, and also each time a field is bound. Each write replaces this row's
 * entry in the response list read from ResponseStore and saves the whole list through
 * question.save.
 */
package com.valmeza.android.storepulse.project.surveys.responder.adapters;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.project.surveys.responder.SurveyLauncher;
import com.valmeza.android.storepulse.project.surveys.responder.storage.ResponseStore;
import com.valmeza.android.storepulse.project.surveys.responder.models.answer.AnswerOption;
import com.valmeza.android.storepulse.project.surveys.responder.models.answer.QuestionAnswer;
import com.valmeza.android.storepulse.project.surveys.responder.models.option.ChoiceOption;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.MatrixQuestion;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.Question;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class MatrixTextAdapter extends RecyclerView.Adapter {

    Context context;
    Question question;
    ArrayList<ChoiceOption> options;
    private boolean readOnly;
    private SurveyLauncher.EditTextListener listener;
    /**
     * Index of the matrix row this adapter edits. It selects the row's list in the response, and
     * is distinct from the option index used inside saveResponse.
     */
    private int position;
    /**
     * One AnswerOption per option, in option order, whose value is the typed text. It stays null
     * when the question has no response list, until saveResponse builds it.
     */
    private ArrayList<AnswerOption> responses;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindTextRow((MatrixTextViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createTextRowHolder(parent, viewType);
    }

    MatrixTextAdapter(Context context, Question question, ArrayList<ChoiceOption> options, int position, SurveyLauncher.EditTextListener listener, boolean readOnly) {
        this.options = options;
        this.context = context;
        this.listener = listener;
        this.question = question;
        this.readOnly = readOnly;
        this.position = position;
        // The row index must be within the response list, or get throws.
        ArrayList<ArrayList<AnswerOption>> questionArray= question.getAnswerObject().getResponse();
        if(questionArray!=null)
             this.responses = questionArray.get(position);
    }

    public MatrixTextViewHolder createTextRowHolder(@NonNull ViewGroup parent, int viewType) {

        return new MatrixTextViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_matrix_text_question, parent, false));
    }

    public void bindTextRow(final MatrixTextViewHolder holder, final int position) {

            // When the external flag is "Y", focusing a field hands the question and the EditText
            // to the listener instead of editing it here; the value is still saved when focus
            // leaves.
            final boolean externalFlag = "Y".equals(question.getExternalFlag());
            // Don't register change listener on text field for ReadOnly state.
            if (!readOnly) {
                holder.valueInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (externalFlag) {
                            if (hasFocus) {
                                if (listener != null) {
                                    listener.onEdit(question,holder.valueInput);
                                }
                            } else {
                                saveResponse(holder.valueInput.getText().toString(), position);
                            }
                        } else {
                            if (!hasFocus) {
                                saveResponse(holder.valueInput.getText().toString(), position);
                            }
                        }
                    }
                });
            }

        // The holder's adapter position is used as the option index for the label, the length
        // filter and the stored value.
        final int itemPos = holder.getAdapterPosition();
        ChoiceOption option = options.get(itemPos);
        holder.label.setText(option.getLabel());
        // The question must be a MatrixQuestion, or this cast throws. A non-empty size becomes a
        // maximum length; for a size of "20", input stops at 20 characters.
        if (!TextUtils.isEmpty(((MatrixQuestion) question).getSize())) {
            int sz = AppUtils.parseIntSafe(((MatrixQuestion) question).getSize());
            holder.valueInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(sz)});
        }

        // A stored value is shown only if the row's list reaches this option. It is then passed
        // back through saveResponse, so binding a field also persists the row.
        if (responses != null && responses.size()>itemPos) {
            AnswerOption answer = responses.get(itemPos);
            holder.valueInput.setText(answer.getValue());
            saveResponse(answer.getValue(), itemPos);
        }
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    class MatrixTextViewHolder extends RecyclerView.ViewHolder {
        public TextView label;
        EditText valueInput;

        public MatrixTextViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tvLabel);
            valueInput = itemView.findViewById(R.id.etValue);
            // In read-only mode the field cannot take focus, so the focus listener that saves
            // input is never attached.
            valueInput.setFocusable(!readOnly);
        }
    }

    /**
     * Stores text as option pos's value in this row, then copies the row into the response read
     * from ResponseStore and saves that whole response with question.save(false, ...).
     */
    private void saveResponse(String text, int pos) {

          // Without a stored row, a blank entry is built per option, keyed by option label with an
          // empty value, so any pos within the options is valid.
          if (responses == null) {
            responses = new ArrayList<>();
            int cnt = options.size();

            for (int i = 0; i < cnt; i++) {
                AnswerOption ao = new AnswerOption();
                ao.setKey(options.get(i).getLabel());
                ao.setValue("");
                responses.add(ao);
            }
        }

        responses.get(pos).setValue(text);
        ResponseStore responseStore = new ResponseStore();
        QuestionAnswer questionAnswer = responseStore.setQuestion(question).getResponse();
        if(questionAnswer!=null && questionAnswer.getResponse()!=null){
            ArrayList<ArrayList<AnswerOption>> list = questionAnswer.getResponse();
            // The row is swapped in only if the stored list reaches this row index; otherwise the
            // stored list is saved unchanged.
            if(list.size()>position) {
                list.remove(position);
                list.add(position, responses);
            }
            question.save(false, questionAnswer.getResponse());
        }

    }
}
