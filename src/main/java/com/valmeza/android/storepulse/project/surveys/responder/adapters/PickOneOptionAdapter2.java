/*
 * Shows one horizontal row of radio choices (MatrixCell values) for a single rating entry of a
 * matrix question, and records the picked value in the question's answer. The constructor reads
 * the answer's response list once. bindHolder checks a cell when an answer option with the rating
 * entry's id holds that cell's value. A click on an editable row goes through toggleOption, which
 * writes the value and saves the question, and then rebinds every row. The updating flag is raised
 * while binding, so clicks that arrive during a bind are ignored.
 */
package com.valmeza.android.storepulse.project.surveys.responder.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeza.android.storepulse.project.surveys.responder.models.answer.AnswerOption;
import com.valmeza.android.storepulse.project.surveys.responder.models.option.ChoiceOption;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.MatrixCell;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.Question;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

class PickOneOptionAdapter2 extends RecyclerView.Adapter {
    ArrayList<MatrixCell> options;
    Context context;
    Question question;
    private boolean updating;
    ChoiceOption ratingEntry;
    private boolean readOnly;
    /**
     * Read from the question's answer at construction. toggleOption edits entries of this list and
     * hands it to question.save. The constructor needs getAnswerObject() to return a non-null
     * answer.
     */
    private final ArrayList<AnswerOption> selectedOptions;

    PickOneOptionAdapter2(Context ctx, Question question, ChoiceOption ratingEntry, ArrayList<MatrixCell> items, boolean readOnly) {
        this.context = ctx;
        this.question = question;
        this.ratingEntry = ratingEntry;
        this.options = items;
        this.readOnly = readOnly;

        selectedOptions = question.getAnswerObject().getResponse();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((OptionHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public OptionHolder createHolder(ViewGroup parent, int viewType) {
        return new OptionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pick_one_option, parent, false));
    }

    public void bindHolder(OptionHolder holder, int position) {
        updating = true;
        // Falls back to the passed position while the holder has no adapter position yet
        // (NO_POSITION).
        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) position = holder.getAdapterPosition();

        MatrixCell option = options.get(position);
        holder.description.setText(option.getLabel());

        holder.radioButton.setButtonDrawable(R.drawable.ic_radio);

        // Cleared before the search because holders are recycled. Without this, a reused row could
        // keep a check left over from another cell.
        holder.radioButton.setChecked(false);

        if (selectedOptions != null) {
            for (int i = 0; i < selectedOptions.size(); i++) {
                AnswerOption opt = selectedOptions.get(i);
                // Both the option id and the value must match. If the entry's stored value is "3",
                // only the cell whose value is "3" is checked. The loop stops at the first match.
                if (opt.getOptionId().equals(ratingEntry.getId()) && opt.getValue().equals(option.getValue())) {
                    holder.radioButton.setChecked(true);
                    break;
                }
            }
        }
        updating = false;
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    /**
     * Overwrites the value of the first answer option whose id equals this rating entry's id.
     * Nothing is added when no option matches, but the list is saved either way.
     */
    private void toggleOption(MatrixCell option) {
        for (int i = 0; i < selectedOptions.size(); i++) {
            AnswerOption opt = selectedOptions.get(i);
            if (opt.getOptionId().equals(ratingEntry.getId())) {
                opt.setValue(option.getValue());
                break;
            }
        }
        question.save(false, selectedOptions);
    }

    class OptionHolder extends RecyclerView.ViewHolder {
        RadioButton radioButton;
        TextView description;
        EditText otherText;

        public OptionHolder(View view) {
            super(view);
            radioButton = (RadioButton) view.findViewById(R.id.radioButton);
            description = (TextView) view.findViewById(R.id.tvDesc);
            otherText = (EditText) view.findViewById(R.id.etOtherText);

            // The listener is attached in the holder's constructor, so rows created while readOnly
            // is true never respond to clicks.
            if (!readOnly) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = getAdapterPosition();
                        if (!updating) {
                            MatrixCell option = options.get(pos);
                            toggleOption(option);
                            // A full rebind is needed because the previously checked cell, which
                            // may be in any row, has to be unchecked.
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    }
}
