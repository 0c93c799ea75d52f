/*
 * Builds a matrix rating question: one row per ChoiceOption, each with a horizontal list of the
 * same MatrixCell choices parsed from the question's sub-question JSON. The constructor first
 * makes sure the question has an answer with a response list, creating default options when one is
 * missing, and stores that list through ResponseStore. Only after that does any row bind. Each row
 * then gets its own PickOneOptionAdapter2, which reads and updates that response list for the
 * row's rating entry.
 */
package com.valmeza.android.storepulse.project.surveys.responder.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storepulse.project.surveys.responder.storage.ResponseStore;
import com.valmeza.android.storepulse.project.surveys.responder.models.answer.AnswerOption;
import com.valmeza.android.storepulse.project.surveys.responder.models.answer.QuestionAnswer;
import com.valmeza.android.storepulse.project.surveys.responder.models.option.ChoiceOption;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.MatrixCell;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.Question;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class RatingsAdapter extends RecyclerView.Adapter {
    ArrayList<ChoiceOption> ratings;
    Context context;
    Question question;
    private ArrayList<MatrixCell> options;
    private boolean readOnly;

    public RatingsAdapter(ArrayList<ChoiceOption> items, Context ctx, Question question, boolean readOnly) {
        this.ratings = items;
        this.context = ctx;
        this.question = question;
        this.readOnly = readOnly;
        Gson gson = AppUtils.createGson();

        // The parsed cells are shared by every row, so each rating offers the same choices in the
        // order they appear in the JSON.
        this.options = gson.fromJson(question.getSubQuestion(), new TypeToken<ArrayList<MatrixCell>>(){}.getType());
        initEntries(question);
    }

    /**
     * Creates responses only when the answer or its response list is missing. An existing answer
     * object is reused and receives only the new list. The question passed in is the same one
     * stored on this.question by the constructor.
     */
    private void initEntries(Question question) {
        QuestionAnswer entry = this.question.getAnswerObject();

        if (null == entry || null == entry.getResponse()) {
            // The cast requires createAnswerOptions to return an ArrayList at runtime; any other
            // list type throws ClassCastException.
            ArrayList<AnswerOption> selections = (ArrayList<AnswerOption>) question.createAnswerOptions(context);

            if (entry == null) {
                entry = new QuestionAnswer();
            }
            entry.setResponse(selections);
            this.question.setAnswerObject(entry);
        }

        // Runs on both paths, so an existing response is stored as well as a newly created one.
        new ResponseStore().setQuestion(this.question).storeList(entry.getResponse());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((RatingsHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public RatingsHolder createHolder(ViewGroup parent, int viewType) {
        return new RatingsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ratings_option, parent, false));
    }

    public void bindHolder(RatingsHolder holder, int position) {
        // Uses the holder's adapter position rather than the argument.
        position = holder.getAdapterPosition();

        ChoiceOption option = ratings.get(position);
        holder.label.setText(option.getLabel());

        // A new child adapter is built on every bind. Its constructor reads the question's answer,
        // which initEntries has already set, so the lookup finds an answer object.
        PickOneOptionAdapter2 pickOneOptionAdapter = new PickOneOptionAdapter2(context, question, option, options, readOnly);
        holder.ratingList.setAdapter(pickOneOptionAdapter);
    }

    @Override
    public int getItemCount() {
        return ratings.size();
    }

    class RatingsHolder extends RecyclerView.ViewHolder {
        public TextView label;
        RecyclerView ratingList;

        public RatingsHolder(View view) {
            super(view);
            label = (TextView) view.findViewById(R.id.tvLabel);
            ratingList = (RecyclerView) view.findViewById(R.id.ratingList);
            // Set once per holder so the rating cells sit side by side; rebinding replaces only
            // the adapter.
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            ratingList.setLayoutManager(manager);
        }
    }
}
