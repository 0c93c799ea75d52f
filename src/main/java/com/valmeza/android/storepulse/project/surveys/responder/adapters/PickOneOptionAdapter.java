/*
 * Shows one matrix row's options as a list of check or radio buttons and records which options are
 * selected in that row's answer list. Each AnswerOption in that list is keyed by an option label,
 * and its value holds the option key while selected or an empty string when not. Binding reads
 * that list to set the check marks. A tap updates the list through toggleOption, saves the
 * question's response through ResponseStore and question.save, and redraws every row. The binding
 * flag keeps taps made while a row is being bound from reaching toggleOption.
 */
package com.valmeza.android.storepulse.project.surveys.responder.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.project.surveys.responder.models.answer.AnswerOption;
import com.valmeza.android.storepulse.project.surveys.responder.models.answer.QuestionAnswer;
import com.valmeza.android.storepulse.project.surveys.responder.models.option.ChoiceOption;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.MatrixCell;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.Question;
import com.valmeza.android.storepulse.project.surveys.responder.storage.ResponseStore;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

@SuppressLint("NotifyDataSetChanged")
class PickOneOptionAdapter extends RecyclerView.Adapter {

    Context context;
    private ArrayList<ChoiceOption> options;
    private boolean readOnly;
    Question question;
    /**
     * True only while bindOptionRow runs; the click handler checks it and ignores taps that arrive
     * during a bind.
     */
    private boolean binding;
    /**
     * This row's answer entries, taken from the question's response at questionPosition; null when
     * the question has no response list.
     */
    private ArrayList<?> selectedOptions = null;
    private MatrixCell subQuestion;
    /**
     * Index of the matrix row within the question's response list, used to replace that row when
     * saving.
     */
    private int questionPosition;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindOptionRow((PickOneOptionViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createOptionHolder(parent, viewType);
    }

    PickOneOptionAdapter(Context context,Question question, MatrixCell subQuestion, ArrayList<ChoiceOption> options, int position, boolean readOnly) {
        this.options = options;
        this.context = context;
        this.question = question;
        this.readOnly = readOnly;
        this.subQuestion = subQuestion;
        this.questionPosition = position;
        // Holds a reference to the row's list in the response rather than a copy built here, so
        // changes in toggleOption affect that list.
        ArrayList<ArrayList<AnswerOption>> questionArray= question.getAnswerObject().getResponse();
        if(questionArray!=null)
             this.selectedOptions = questionArray.get(position);

    }

    public PickOneOptionViewHolder createOptionHolder(@NonNull ViewGroup parent, int viewType) {

        return new PickOneOptionViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_pick_one_option, parent, false));


    }

    /**
     * Sets the option label and the button style, then the checked state from stored answers or,
     * when there are none, from the option's default value.
     */
    public void bindOptionRow(final PickOneOptionViewHolder holder, int position) {
        binding = true;
        final int itemPos = holder.getAdapterPosition();
        final ChoiceOption option = options.get(itemPos);
        holder.description.setText(option.getLabel());
        // Choice between checkbox and radio drawable follows the same type rule as the parent
        // adapter: the question's subtype unless the effective type is "V", then the row's own
        // type; "M" gets a checkbox.
        if(!question.getEffectiveType().equals("V")) {
            if (question.getQuestionSubType().equals("M"))
                holder.radioButton.setButtonDrawable(R.drawable.mw_ic_checkbox);
            else
                holder.radioButton.setButtonDrawable(R.drawable.ic_radio);
        }else{
            if(subQuestion.getType().equals("M"))
                holder.radioButton.setButtonDrawable(R.drawable.mw_ic_checkbox);
            else
                holder.radioButton.setButtonDrawable(R.drawable.ic_radio);
        }
        // Recycled holders keep their old checked state, so it is cleared before stored answers
        // are matched.
        holder.radioButton.setChecked(false);
        if(selectedOptions!=null) {
                for(int index=0; index<selectedOptions.size(); index++) {
                    AnswerOption answerOption = (AnswerOption) selectedOptions.get(index);
                    // An option is checked when any answer value equals its key, ignoring case;
                    // the matching value is also put into the other-text field.
                    if(option.getKey().equalsIgnoreCase(answerOption.getValue())){
                        holder.otherText.setText(answerOption.getValue());
                        holder.radioButton.setChecked(true);
                    }
                }
        }else if(!TextUtils.isEmpty(option.getDefaultValue())&&option.getDefaultValue().equals("true")) {
                // A default value of exactly "true" checks the option and passes it to
                // toggleOption.
                holder.radioButton.setChecked(true);
                toggleOption(option);
        }else{
            holder.radioButton.setChecked(false);
        }
        // Cleared at the end, so taps after this bind reach toggleOption again.
        binding = false;

    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    class PickOneOptionViewHolder extends RecyclerView.ViewHolder {
        TextView description;
        EditText otherText;
        RadioButton radioButton;

        public PickOneOptionViewHolder(View itemView) {
            super(itemView);

                radioButton = itemView.findViewById(R.id.radioButton);
                description = itemView.findViewById(R.id.tvDesc);
                otherText = itemView.findViewById(R.id.etOtherText);

            // In read-only mode no click listener is set, so the options only show stored answers.
            if (!readOnly) {

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        int pos = getAdapterPosition();
                        // Taps during a bind are dropped so a bind cannot trigger a save.
                        if (!binding) {
                            ChoiceOption option = options.get(pos);
                            toggleOption(option);
                            // Every row is redrawn, because in single-choice mode one tap clears
                            // the other options' values too.
                            notifyDataSetChanged();
                        }
                    }
                });

            }
        }
    }

    /**
     * Marks option as chosen in this row's answers and saves the full response. The answer object
     * comes from ResponseStore; if the store returns none, a fresh one is set on the question.
     * With no response list for the row, the method returns after that step and nothing is saved.
     */
    private void toggleOption(ChoiceOption option) {
        ResponseStore responseStore = new ResponseStore();
        QuestionAnswer answer = responseStore.setQuestion(question).getResponse();
        if (answer == null) {
            answer = new QuestionAnswer();
            question.setAnswerObject(answer);
        }
        if (selectedOptions == null)
            return;
        if(!question.getEffectiveType().equals("V")) {
            for(int index=0; index<selectedOptions.size(); index++) {
                AnswerOption answerOption = (AnswerOption) selectedOptions.get(index);
                if (question.getQuestionSubType().equals("M")) {

                    // Multi-select flips only the entry whose key equals the option label; for an
                    // option labelled "Red" with key "R", the value goes from "" to "R" on one tap
                    // and back to "" on the next.
                    if (answerOption.getKey().equals(option.getLabel())) {
                        if (option.getKey().equals(answerOption.getValue()))
                            answerOption.setValue("");
                        else
                            answerOption.setValue(option.getKey());
                    }
                } else {
                    // Single choice sets the matching entry to the option key and clears every
                    // other entry, so at most one option stays selected.
                    if(answerOption.getKey().equals(option.getLabel()))
                        answerOption.setValue(option.getKey());
                    else
                        answerOption.setValue("");
                }
            }
        } else {
            for(int index=0; index<selectedOptions.size(); index++) {
                AnswerOption answerOption = (AnswerOption) selectedOptions.get(index);
                if (subQuestion.getType().equals("M")) {

                    if (answerOption.getKey().equals(option.getLabel())) {
                        if (option.getKey().equals(answerOption.getValue()))
                            answerOption.setValue("");
                        else
                            answerOption.setValue(option.getKey());
                    }
                } else {
                    if(answerOption.getKey().equals(option.getLabel()))
                        answerOption.setValue(option.getKey());
                    else
                        answerOption.setValue("");
                }
            }
        }

        if(answer.getResponse()!=null) {
            ArrayList<ArrayList<AnswerOption>> responseArray = answer.getResponse();
            // The row is replaced only when the stored list reaches questionPosition; a shorter
            // list is saved unchanged.
            if(responseArray.size()>questionPosition) {
                responseArray.remove(questionPosition);
                responseArray.add(questionPosition, (ArrayList<AnswerOption>) selectedOptions);
            }
            question.save(false, answer.getResponse());
        }
    }
}
