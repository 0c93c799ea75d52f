/*
 * Lists a choice question's options inside the dropdown popup, one row per option, drawn as
 * checkboxes for type "M" and as radio buttons otherwise. Each bind reads the current answer and
 * checks the rows it names, reading through ResponseStore unless the adapter is read-only. For an
 * unanswered question, the bind checks and saves the options whose default is "true". Tapping a
 * row calls selectOption, which toggles that option in the answer list and saves it through
 * question.save. A checked "OTHER" row can show a text field whose watcher writes the typed text
 * into the answer on every change.
 */
package com.valmeza.android.storepulse.project.surveys.responder.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.project.surveys.responder.storage.ResponseStore;
import com.valmeza.android.storepulse.project.surveys.responder.holders.OptionListHolder;
import com.valmeza.android.storepulse.project.surveys.responder.models.answer.AnswerOption;
import com.valmeza.android.storepulse.project.surveys.responder.models.answer.QuestionAnswer;
import com.valmeza.android.storepulse.project.surveys.responder.models.option.ChoiceOption;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.ChoiceQuestion;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class PickOptionListAdapter extends RecyclerView.Adapter<PickOptionListAdapter.ListViewHolder> implements OptionListHolder.OptionAdapterListener {

    /**
     * Same list object the dropdown adapter passed in; row positions index straight into it.
     */
    ArrayList<ChoiceOption> options;
    Context context;
    ChoiceQuestion question;
    private boolean readOnly;

    public PickOptionListAdapter(ArrayList<ChoiceOption> options, Context context, ChoiceQuestion question, boolean readOnly){
        this.options = options;
        this.context = context;
        this.question = question;
        this.readOnly = readOnly;
    }

    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pick_one_option, parent, false);
        return new ListViewHolder(v);
    }

    /**
     * True while a row is being bound, so row click listeners ignore taps during the bind.
     */
    private boolean updating;

    @Override
    public void onBindViewHolder(@NonNull ListViewHolder holder, int position) {
        updating = true;
        try {

            int pos = holder.getAdapterPosition();
            // A recycled holder may still carry the watcher from the row it showed before.
            // Removing it first keeps the setText below, and any later typing, from saving through
            // that earlier binding.
            if (holder.otherWatcher != null) {
                holder.otherText.removeTextChangedListener(holder.otherWatcher);
                holder.otherWatcher = null;
            }
            ChoiceOption o = options.get(pos);
            holder.description.setText(o.getLabel());
            if (question.getEffectiveType().equals("M")) {
                holder.radioButton.setButtonDrawable(R.drawable.mw_ic_checkbox);
            } else {
                holder.radioButton.setButtonDrawable(R.drawable.ic_radio);
            }

            QuestionAnswer a = question.getAnswerObject();
            // Editable lists read the answer through a ResponseStore set to this question instead
            // of using the question's answer object.
            if(!readOnly){
                a = new ResponseStore().setQuestion(question).getResponse();
            }
            if(a != null && a.getResponse() != null){
                ArrayList<AnswerOption> answers = a.getResponse();
                // Cleared first because the holder may come from a checked row; the loop checks it
                // again only on a match.
                holder.radioButton.setChecked(false);
                for(int k=0; k<answers.size(); k++){
                    AnswerOption a1 = answers.get(k);
                    // Entries without a value are skipped; a single-choice "OTHER" entry holds an
                    // empty value, not null, so it still counts.
                    if(a1.getValue() == null){
                        continue;
                    }
                    // An "OTHER" entry with text input enabled checks the "OTHER" row and restores
                    // the typed text into its field. Without text input it checks the "OTHER" row
                    // only.
                    if("OTHER".equals(a1.getKey())){
                        if("Y".equals(question.getNeedTextInput())) {
                            if("OTHER".equals(o.getKey())){
                                holder.otherText.setText(a1.getValue());
                                holder.radioButton.setChecked(true);
                                break;
                            }
                        }else {
                            if("OTHER".equals(o.getKey())){
                                holder.radioButton.setChecked(true);
                                break;
                            }
                        }
                    }else if(a1.getValue().equals(o.getKey())){
                        holder.radioButton.setChecked(true);
                        break;
                    }
                }
            }else{
                // No answer yet: options whose default is "true" are checked and saved with notify
                // false, and every other row is unchecked.
                if(!TextUtils.isEmpty(o.getDefaultValue())){
                    if("true".equals(o.getDefaultValue())){
                        holder.radioButton.setChecked(true);
                        selectOption(o, false);
                    }else {
                        holder.radioButton.setChecked(false);
                    }
                }else{
                    holder.radioButton.setChecked(false);
                }
            }

            // The text field shows only on the checked "OTHER" row, and only when the question
            // sets both its other-option and text-input flags to "Y"; in every other case it is
            // hidden.
            if(holder.radioButton.isChecked() && "OTHER".equals(o.getKey()) && "Y".equals(question.getNeedOtherOption()) && "Y".equals(question.getNeedTextInput())){
                holder.otherText.setVisibility(View.VISIBLE);
                holder.otherText.setFocusable(readOnly?false:true);
                // The watcher is attached after any setText above, so restoring the saved text
                // during the bind does not trigger a save.
                if(!"Y".equals(question.getIsReadOnly()) && ! readOnly) {
                    holder.otherWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            // Under "M", the first OTHER entry is removed and a new one carrying
                            // the typed text is appended, so other picks stay and OTHER moves to
                            // the end. Example: [OTHER:"", Red] after typing "x" becomes [Red,
                            // OTHER:"x"].
                            if (question.getEffectiveType().equals("M")) {
                                QuestionAnswer answerObject = question.getAnswerObject();
                                ArrayList<AnswerOption> options;
                                if (answerObject == null || answerObject.getResponse() == null) {
                                    options = new ArrayList<>();
                                } else {
                                    options = answerObject.getResponse();
                                }

                                AnswerOption answerOption = new AnswerOption();
                                answerOption.setKey("OTHER");
                                answerOption.setValue(holder.otherText.getText().toString());

                                if (options.size() > 0) {
                                    for (int i = 0; i < options.size(); i++) {
                                        if ("OTHER".equals(options.get(i).getKey())) {
                                            options.remove(i);
                                            break;
                                        }
                                    }
                                }

                                options.add(answerOption);
                                question.save(false, options);
                            } else {
                                // For single choice, the whole answer is replaced by one OTHER
                                // entry holding the typed text.
                                ArrayList<AnswerOption> options = new ArrayList<>();
                                AnswerOption answerOption = new AnswerOption();
                                answerOption.setKey("OTHER");
                                answerOption.setValue(holder.otherText.getText().toString());
                                options.add(answerOption);
                                question.save(false, options);
                            }
                        }
                    };
                    holder.otherText.addTextChangedListener(holder.otherWatcher);
                }
            }else{
                holder.otherText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLogger.logException("PickOptionListAdapter", e);
        }
        updating = false;
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    class ListViewHolder extends RecyclerView.ViewHolder {
        RadioButton radioButton;
        TextView description;
        EditText otherText;
        TextWatcher otherWatcher;

        public ListViewHolder(@NonNull View itemView) {
            super(itemView);
            radioButton = itemView.findViewById(R.id.radioButton);
            description = itemView.findViewById(R.id.tvDesc);
            otherText = itemView.findViewById(R.id.etOtherText);

            // Only editable questions on an editable adapter get a click listener. The position is
            // read at click time, so a recycled holder selects the option it currently shows.
            if (!"Y".equals(question.getIsReadOnly()) && !readOnly) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int pos = getAdapterPosition();
                        if (!updating) {
                            ChoiceOption o = options.get(pos);
                            selectOption(o, true);
                        }
                    }
                });
            }
        }
    }

    /**
     * Toggles one option in the answer and saves it with question.save(notify, list); row taps
     * pass notify true and default selection during a bind passes false. It follows the same rules
     * as the dropdown adapter's updateSelection and also stores the option's points, converted by
     * AppUtils.floatValue, on the candidate entry.
     */
    private void selectOption(ChoiceOption option, boolean notify) {
        ArrayList<AnswerOption> answerOptions;

        QuestionAnswer answerObject = question.getAnswerObject();
        if (answerObject == null || answerObject.getResponse() == null) {
            answerOptions = new ArrayList<>();
        } else {
            answerOptions = answerObject.getResponse();
        }

        // Non-"M" types are single choice: the result is empty or holds the new option alone.
        // Tapping the option already chosen clears it, matched by value, or by key for "OTHER".
        // Tapping any other option replaces the answer. Example: [Yes] then No gives [No].
        if (!question.getEffectiveType().equals("M")) {
            AnswerOption answerOption = new AnswerOption();
            // An OTHER entry starts with key "OTHER" and an empty value; the text watcher later
            // fills the value with the typed text.
            if (option.getKey().equals("OTHER")) {
                answerOption.setValue("");
                answerOption.setKey(option.getKey());
            } else {
                answerOption.setKey(option.getLabel());
                answerOption.setValue(option.getKey());
            }
            answerOption.setOptionPoint(AppUtils.floatValue(option.getPoints()).floatValue());
            answerOption.setOptionId(option.getId());
            boolean added = false;

            for(int i=0; i<answerOptions.size(); i++){
                AnswerOption answerOption1 = answerOptions.get(i);
                if(option.getKey().equals("OTHER")){
                    if(option.getKey().equals(answerOption1.getKey())){
                        answerOptions.remove(i);
                        added = true;
                        break;
                    }
                }else if(option.getKey().equals(answerOption1.getValue())){
                    answerOptions.remove(i);
                    added = true;
                    break;
                }
            }

            if(!added){
                answerOptions = new ArrayList<>();
                answerOptions.add(answerOption);
            }else{
                answerOptions = new ArrayList<>();
            }
        }else{
            AnswerOption answerOption = new AnswerOption();
            answerOption.setKey(option.getLabel());
            answerOption.setValue(option.getKey());
            answerOption.setOptionPoint(AppUtils.floatValue(option.getPoints()).floatValue());

            // Under "M", "NA" excludes all else: an existing NA entry clears the whole answer;
            // otherwise the answer becomes NA alone.
            if("NA".equals(option.getKey())){
                boolean added = false;
                for(int i=0; i<answerOptions.size(); i++){
                    AnswerOption a = answerOptions.get(i);
                    if("NA".equals(a.getValue())){
                        answerOptions.remove(i);
                        added = true;
                    }
                }
                if(!added){
                    answerOptions = new ArrayList<>();
                    answerOption.setOptionId(option.getId());
                    answerOptions.add(answerOption);
                }else{
                    answerOptions = new ArrayList<>();
                }
            }else {

                boolean otherAdded = false;

                // "OTHER" toggles by key: a stored OTHER entry is removed, whatever text it holds;
                // otherwise an empty one is appended.
                if(option.getKey().equals("OTHER")){

                    for(int i=0; i<answerOptions.size(); i++){
                        AnswerOption a = answerOptions.get(i);
                        if("OTHER".equals(a.getKey())){
                            answerOptions.remove(i);
                            otherAdded = true;
                            break;
                        }
                    }

                    if(!otherAdded){
                        answerOption.setOptionId(option.getId());
                        answerOption.setValue("");
                        answerOption.setKey(option.getKey());
                        answerOptions.add(answerOption);
                    }
                }else {
                    otherAdded = false;
                    // Regular options toggle through contains and remove, so whether a stored
                    // entry matches depends on AnswerOption's equals.
                    if(answerOptions.contains(answerOption)){
                        answerOptions.remove(answerOption);
                        otherAdded = true;
                    }

                    if(!otherAdded){
                        answerOption.setOptionId(option.getId());
                        answerOptions.add(answerOption);
                    }
                }

                // Any NA left from earlier is dropped after a regular pick: [NA] then Red gives
                // [NA, Red], then [Red].
                for(int i=0; i<answerOptions.size(); i++){
                    AnswerOption a = answerOptions.get(i);
                    if("NA".equals(a.getValue())){
                        answerOptions.remove(i);
                    }
                }
            }
        }

        // set on answer obj and save
        if(answerObject != null) {
            // The list may be the stored response edited in place; setting it back also covers the
            // branches that built a new list.
            answerObject.setResponse(answerOptions);
            question.setAnswerObject(answerObject);
        }

        question.save(notify, answerOptions);
    }

    /**
     * Listener method from OptionListHolder.OptionAdapterListener; this adapter takes no action on
     * it.
     */
    @Override
    public <T> void onValueChanged(T value) {

    }
}
